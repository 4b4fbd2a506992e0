package app.main.ui.view.popup

/** A read or browse history entry; isSelected marks it in the popup's edit mode. */
class HistoryItem(var id: Long = 0, var title: String = "", var isSelected: Boolean? = false)
