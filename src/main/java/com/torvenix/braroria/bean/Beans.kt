/*
 * Empty bean classes; only GVShortVideoReturnBean carries data, an untyped list.
 */
package com.torvenix.braroria.bean

class GVSearchResultBean
class GVUserBean
class GVReportShareBean
class GVShangData
class GVVideoDetailsBean

class GVShortVideoReturnBean {
    var list: List<Any>? = null
}
