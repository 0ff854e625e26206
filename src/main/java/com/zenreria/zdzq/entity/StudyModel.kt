/*
 * LitePal-persisted study record holding title, type, image, subtype and content strings.
 */
package com.zenreria.zdzq.entity

import org.litepal.crud.LitePalSupport

data class StudyModel(
    var title: String, var type: String, var img: String, var subType: String,
    var content: String
) : LitePalSupport()
