/*
 * Shows the splash wall with an animated logo while mHelper.getAllData(true) runs, but only when
 * mIsActivityNeedRestart is false; otherwise no layout is inflated and nothing further happens
 * here.
 */
package app.pair.activities

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import app.pair.R
import app.pair.databinding.AcSplashLoadingScreenBinding

class AcLoadingScreen : AcBase() {
    private lateinit var binding: AcSplashLoadingScreenBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On the restart path binding stays uninitialized, so showSplashWall must stay inside this
        // block or the lateinit access throws.
        if (mIsActivityNeedRestart.not()) {
            binding = AcSplashLoadingScreenBinding.inflate(layoutInflater)
            setContentView(binding.root)

            mHelper.getAllData(true)
            showSplashWall()
        }
    }

    private fun showSplashWall() {
        binding.wall.logo.setAnimation(AnimationUtils.loadAnimation(this, R.anim.logo_scale))
        binding.wall.root.visibility = View.VISIBLE
    }
}
