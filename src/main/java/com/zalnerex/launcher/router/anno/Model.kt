/*
 * Class annotation whose path ModelLoader rewrites, slashes to dots, into a model name.
 */
package com.zalnerex.launcher.router.anno

@Target(AnnotationTarget.CLASS)
annotation class Model(
        val path: String
)
