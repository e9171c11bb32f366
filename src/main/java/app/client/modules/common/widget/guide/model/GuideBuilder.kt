/*
 * Holds the relative guide a highlight places beside itself; the Builder leaves it null unless
 * setRelativeGuide is called.
 */
package app.client.modules.common.widget.guide.model

import com.torvenix.pellanix.basecommons.weight.guild.model.RelativeGuide

/** A highlight's options: the layout placed beside it. */
class GuideBuilder private constructor(val relativeGuide: RelativeGuide?) {
    class Builder {
        private var relativeGuide: RelativeGuide? = null

        fun setRelativeGuide(relativeGuide: RelativeGuide) = apply { this.relativeGuide = relativeGuide }

        /**
         * Each call makes a new object with the builder's current value.
         */
        fun build() = GuideBuilder(relativeGuide)
    }
}
