/*
 * Declares one empty internal class, with no members or state.
 */
package com.dalvalor.teachingboard

internal class FullscreenActivityApiModelOutline0
