package com.torvenix.pellanix.welfarecenter.ui.activity

import androidx.appcompat.app.AppCompatActivity

/** The income details page (its code is not part of this app). */
class IncomeDetailsActivity : AppCompatActivity()
