package com.torvenix.pellanix.usercenter.bean.useinfo

/** The answer to a one-key registration. */
class OnekeyRegisterEntity
