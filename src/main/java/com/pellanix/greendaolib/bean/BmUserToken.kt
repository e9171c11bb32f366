package com.pellanix.greendaolib.bean

/** A refreshed token. */
class BmUserToken
