/*
 * A stored note holding only its text content.
 */
package com.zenreria.zdzq.entity

import org.litepal.crud.LitePalSupport

data class NoteEntity(var content: String) : LitePalSupport()
