/*
 * An empty service interface from which BoeRetrofitClient builds its SERVICE.
 */
package com.galmelix.e2http.http

interface IFace
