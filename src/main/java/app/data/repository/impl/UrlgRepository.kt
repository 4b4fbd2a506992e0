/*
 * Holds the DataSource it is built with and declares nothing else.
 */
package app.data.repository.impl

class UrlgRepository(private val dataSource: DataSource)
