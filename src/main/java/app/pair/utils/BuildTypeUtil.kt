/*
 * Fixed build-type flags: every check returns false except isProduction, which returns true.
 * @JvmStatic lets Java call them as static methods.
 */
package app.pair.utils

object BuildTypeUtil {
    @JvmStatic
    fun isDev(): Boolean {
        return false
    }

    @JvmStatic
    fun isQa(): Boolean {
        return false
    }

    @JvmStatic
    fun isQaAnalytics(): Boolean {
        return false
    }

    @JvmStatic
    fun isQaStage(): Boolean {
        return false
    }

    @JvmStatic
    fun isQaStageAnalytics(): Boolean {
        return false
    }

    @JvmStatic
    fun isProduction(): Boolean {
        return true
    }
}
