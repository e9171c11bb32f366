package com.torvenix.pellanix.usercenter.ui.activity

import androidx.appcompat.app.AppCompatActivity

/** The bind-phone page (its code is not part of this app). */
class BindTelActivity : AppCompatActivity()
