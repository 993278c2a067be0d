/*
 * A shared callback that takes no arguments and does nothing when invoked.
 */
package com.dalvalor.teachingboard

internal object OnFinishedSceneAction : () -> Unit
    { override fun invoke() {}
}
