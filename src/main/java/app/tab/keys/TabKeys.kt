/*
 * Groups String and Int keys in the companion of an interface, so they are read as TabKeys.name
 * without implementing it. Some values repeat keys defined elsewhere: h5Game equals
 * AppConfig.h5GameType, and title equals GameConstants.titleKey.
 */
package app.tab.keys

interface TabKeys {

    companion object {

        const val topSelling = "topSelling"
        const val adv = "adv"

        const val tabCategory = "tabCategory"

        const val category = "category"
        const val specialTopic = "specialTopic"
        /**
         * The value is all lower case, "tagname", unlike the camel-case member name, so matching
         * text must use that exact spelling.
         */
        const val tagName = "tagname"
        /**
         * These are Ints 1 to 6, unlike the String typeOneText to typeSixText in
         * AppConfig.GameConstants, so values of the two kinds never compare equal without
         * conversion.
         */
        const val typeOne = 1
        const val typeTwo = 2
        const val typeThree = 3
        const val typeFour = 4
        const val typeFive = 5
        const val typeSix = 6
        const val kaifuTab = "kaifu"
        const val tabGameType = "tabGameType"
        const val listApp = "listApp"
        const val tool = "tool"
        const val tabTop = "tabTop"
        const val tabGm = "tabGm"
        const val tabShare = "tabShare"
        const val details = "details"
        const val shareDetails = "shareDetails"
        const val gmDetails = "gmDetails"
        const val tabSearch = "tabSearch"
        const val h5Game = "h5Game"
        const val chosen = "chosen"
        const val categoryOrder = "categoryOrder"
        const val tab = "tab"

        const val multiTabGameType = "multiTabGameType"

        const val banner = "banner"
        const val title = "title"
        const val menu = "menu"
        const val share = "share"

        const val searchH5Game = "searchH5Game"
    }


}
