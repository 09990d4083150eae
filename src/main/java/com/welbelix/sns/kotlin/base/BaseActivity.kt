/*
 * Base activity that applies ImmersionBar, then runs a fixed startup sequence in onCreate (layout,
 * views, data, listeners); subclasses override only the steps they need.
 */
package com.welbelix.sns.kotlin.base

import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import com.welbelix.sns.weight.barLibrary.ImmersionBar

import org.jetbrains.anko.AnkoLogger

abstract class BaseActivity : AppCompatActivity(), AnkoLogger {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).init()
        // A null layout id skips setContentView, leaving the subclass to set its content itself.
        initLayout()?.let { setContentView(it) }
        initView()
        initData()
        initListener()
    }

    protected abstract fun initLayout(): Int?

    protected open fun initView() {

    }

    protected open fun initData() {

    }


    protected open fun initListener() {

    }


}
