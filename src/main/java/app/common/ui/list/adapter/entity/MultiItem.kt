package app.common.ui.list.adapter.entity

/** A list row that can be checked. */
interface MultiItem {
    var isChecked: Boolean
}
