/*
 * Check-in target row; the defaults give the no-argument constructor used when loading rows.
 */
package com.zenreria.zdzq.entity

import org.litepal.crud.LitePalSupport

class CheckInModel(
    var type: String = "", var titele: String = "", var mark: String = "", var isDaka: Boolean = false
) : LitePalSupport() {
    var id: Long = 0
}
