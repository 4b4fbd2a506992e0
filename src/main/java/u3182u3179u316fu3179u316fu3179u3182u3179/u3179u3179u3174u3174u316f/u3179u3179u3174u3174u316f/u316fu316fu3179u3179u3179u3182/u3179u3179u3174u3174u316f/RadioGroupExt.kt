/*
 * Lets a RadioGroup take a Kotlin lambda as its checked-change listener.
 */
package u3182u3179u316fu3179u316fu3179u3182u3179.u3179u3179u3174u3174u316f.u3179u3179u3174u3174u316f.u316fu316fu3179u3179u3179u3182.u3179u3179u3174u3174u316f

import android.widget.RadioGroup

/** Sets the group's checked-change listener. */
fun RadioGroup.ㅹㅹㆂㅹㅯㅹㅯㅹ(listener: (RadioGroup, Int) -> Unit) {
    // The lambda gets the group and the checked button's id.
    setOnCheckedChangeListener(listener)
}
