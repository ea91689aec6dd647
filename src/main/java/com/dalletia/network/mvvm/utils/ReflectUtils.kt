/*
 * Reflection helpers that walk a class hierarchy upward from an object's runtime class.
 * progressData flattens every non-null field into a string map, and getFieldValue and
 * setFieldValue find one named field in the nearest class that declares it, stopping before
 * Object.
 */
package com.dalletia.network.mvvm.utils

import android.text.TextUtils
import com.google.gson.Gson

class ReflectUtils {
    companion object {
        @JvmStatic
        fun progressData(
            _params: MutableMap<String, String>?,
            target: Any,
            _floorCls: Class<*>?,
        ): Map<String, String> {
            var c: Class<*>? = target.javaClass//获取Class
            // A caller's map is filled in place and returned, so existing entries survive unless a
            // field name overwrites them.
            val params: MutableMap<String, String> = _params ?: mutableMapOf()
            val floorCls: Class<*> = (_floorCls ?: Any::class.java)
            var o: Any?
            val gson: Gson = Gson()
            // Classes are compared by name, so the walk stops before floorCls and never reads
            // floorCls's fields or its ancestors' fields. With a null floor it stops at Object.
            while (c != null && c.name != floorCls.name) {
                try {
                    for (f in c.declaredFields) {
                        //获取成员变量名称
                        val name = f.name
                        // Skips the serialization id and the reference to a Kotlin companion
                        // object.
                        if ("serialVersionUID" == name || "Companion" == name) {
                            continue
                        }
                        //设置允许访问private属性
                        f.isAccessible = true
                        //获取属性值
                        o = f[target]
                        // Null fields leave no entry. Strings are stored as they are, and other
                        // values go through Gson: an Int 5 becomes "5" and a list of 1 and 2
                        // becomes "[1,2]". Superclasses are read later, so their value replaces a
                        // subclass field of the same name.
                        o?.let {
                            val str = if (it is String) it else gson.toJson(it)
                            params[name] = str
                        }
                    }
                } catch (e: Exception) {
                    // A failure drops the rest of this class's fields, but the walk still goes on
                    // to the superclass.
                    e.printStackTrace()
                }
                c = c.superclass
            }
            return params
        }

        @JvmStatic
        fun setFieldValue(obj: Any?, fieldName: String, value: Any) {
            if (obj == null || TextUtils.isEmpty(fieldName)) return
            var cls: Class<*>? = obj.javaClass
            // The first class from the runtime type upward that declares fieldName is used, so a
            // subclass field shadows a superclass one.
            while (cls != null && cls != Any::class.java) {
                try {
                    val field = cls.getDeclaredField(fieldName)
                    field.isAccessible = true
                    field[obj] = value
                    break
                } catch (e: Exception) {
                    // A missing field or a value of the wrong type moves the search quietly to the
                    // superclass. Other errors are printed and the search still moves upward.
                    if (e !is NoSuchFieldException && e !is IllegalArgumentException) {
                        e.printStackTrace()
                    }
                    cls = cls.superclass
                }
            }
        }

        /**
         * 根据传入的fieldName反射读取属性值
         *
         * @param obj       该类或该类的子类的对象（例如读取TextView类型的mEditor，设置obj为TextView）
         * @param fieldName 该类或父类的属性名（例如读取TextView类型的mEditor，设置fieldName为mEditor）
         */
        @JvmStatic fun <T> getFieldValue(obj: Any?, fieldName: String): T? {
            if (obj == null || TextUtils.isEmpty(fieldName)) return null
            var cls: Class<*>? = obj.javaClass
            while (cls != null && cls != Any::class.java) {
                try {
                    val field = cls.getDeclaredField(fieldName)
                    field.isAccessible = true
                    // Because of type erasure this cast is unchecked, so a wrong T fails where the
                    // caller uses the value.
                    return field[obj] as T
                } catch (e: Exception) {
                    if (e !is NoSuchFieldException && e !is IllegalArgumentException) {
                        e.printStackTrace()
                    }
                    cls = cls.superclass
                }
            }
            // Null covers both a field that was not found and a field whose value is null.
            return null
        }
    }
}
