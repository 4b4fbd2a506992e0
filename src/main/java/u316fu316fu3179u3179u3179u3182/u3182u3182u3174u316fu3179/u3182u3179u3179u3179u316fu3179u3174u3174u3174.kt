package u316fu316fu3179u3179u3179u3182.u3182u3182u3174u316fu3179

object u3182u3179u3179u3179u316fu3179u3174u3174u3174 {
    /** Puts a stored history list, kept oldest first, newest first. */
    fun <T> ㆂㅯㆂㅯㅯㅯㅴㅴ(list: MutableList<T>) = list.reverse()
}
