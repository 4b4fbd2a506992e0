/*
 * Subclass of URLJ that keeps the UrlhRepository given to its constructor.
 */
package com.aldavel.dgt.fhfd

import app.data.repository.impl.UrlhRepository

class URLH(private val repository: UrlhRepository) : URLJ()
