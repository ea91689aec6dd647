/*
 * Builder holds an optional oaid, and build() passes the builder to the private constructor, which
 * copies that value into a read-only field.
 */
package com.dalletia.app.track.entity

class TrackConfig private constructor(
    builder: Builder
) {

    val oaid: String? = builder.oaid

    class Builder {
        var oaid: String?=null

        fun oaid(oaid: String?): Builder {
            this.oaid = oaid
            return this
        }

        fun build(): TrackConfig {
            return TrackConfig(this)
        }
    }

}
