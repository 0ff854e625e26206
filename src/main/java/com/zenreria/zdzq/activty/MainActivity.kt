/*
 * Launcher listing the four check-in categories in a ListView built in code; a tap opens
 * CheckInActivity with the row's label as both arguments, which the tests see as its type extra
 * and top bar title.
 */
package com.zenreria.zdzq.activty

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val types = arrayOf("学习打卡", "工作打卡", "健康打卡", "生活打卡")
        val list = ListView(this)
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, types)
        list.setOnItemClickListener { _, _, position, _ -> CheckInActivity.start(this, types[position], types[position]) }
        setContentView(list)
    }
}
