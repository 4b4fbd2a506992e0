package app.science.main.data.entity

/**
 * One scientific calculator history entry: its id and the expression it records.
 */
class HistoryEntity(var id: Long = 0, var content: String = "")
