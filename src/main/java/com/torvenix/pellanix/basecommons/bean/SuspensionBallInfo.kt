package com.torvenix.pellanix.basecommons.bean

/** The floating ball's content. */
class SuspensionBallInfo
