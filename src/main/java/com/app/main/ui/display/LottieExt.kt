package com.app.main.ui.display

import com.airbnb.lottie.LottieAnimationView

/** Plays the animation. */
fun LottieAnimationView.ㆂㅹㅯㅹㅯㅹㆂㅹ() = playAnimation()

/** Pauses the animation. */
fun LottieAnimationView.ㅹㅯㆂㅹㆂㅹㅯㅹㅴㅴ() = pauseAnimation()

/** Cancels the animation. */
fun LottieAnimationView.ㆂㅹㅹㆂㅯㅹㅴ() = cancelAnimation()
