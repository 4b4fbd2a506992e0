/*
 * Subclass of URLJ that keeps the UrlgRepository given to its constructor.
 */
package com.aldavel.dgt.fhfd

import app.data.repository.impl.UrlgRepository

class URLG(private val repository: UrlgRepository) : URLJ()
