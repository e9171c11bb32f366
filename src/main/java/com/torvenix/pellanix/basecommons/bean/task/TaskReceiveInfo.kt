package com.torvenix.pellanix.basecommons.bean.task

/** A task's reward to receive. */
class TaskReceiveInfo
