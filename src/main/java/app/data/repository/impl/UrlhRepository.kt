/*
 * Holds the DataSource it is built with and declares nothing else.
 */
package app.data.repository.impl

class UrlhRepository(private val dataSource: DataSource)
