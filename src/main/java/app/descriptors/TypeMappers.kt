/*
 * Maps each supported value type to its builtin TypeMapper, with one function per type that
 * returns the mapper of matching name from app.mapping.builtin and never reads its receiver. The
 * receiver only decides how a function is reached. Some extend a companion object, such as
 * DurationValue.Companion or UnsignedInt.Companion, so they are called on the type name.
 * unitMapper extends UnitType itself, and the bool, byte, char, double, float, int, long, short
 * and string mappers extend the types imported from kotlin.jvm.internal. The array mappers and
 * nothingMapper take no receiver. The functions hold no state and need no call order.
 */
package app.descriptors

import app.ids.UniqueId
import app.mapping.TypeMapper
import app.mapping.builtin.BoolArrayMapper
import app.mapping.builtin.BoolMapper
import app.mapping.builtin.ByteArrayMapper
import app.mapping.builtin.ByteMapper
import app.mapping.builtin.CharArrayMapper
import app.mapping.builtin.CharMapper
import app.mapping.builtin.DoubleArrayMapper
import app.mapping.builtin.DoubleMapper
import app.mapping.builtin.DurationMapper
import app.mapping.builtin.FloatArrayMapper
import app.mapping.builtin.FloatMapper
import app.mapping.builtin.IntArrayMapper
import app.mapping.builtin.IntMapper
import app.mapping.builtin.LongArrayMapper
import app.mapping.builtin.LongMapper
import app.mapping.builtin.NothingMapper
import app.mapping.builtin.ShortArrayMapper
import app.mapping.builtin.ShortMapper
import app.mapping.builtin.StringMapper
import app.mapping.builtin.UniqueIdMapper
import app.mapping.builtin.UnitMapper
import app.mapping.builtin.UnsignedByteArrayMapper
import app.mapping.builtin.UnsignedByteMapper
import app.mapping.builtin.UnsignedIntArrayMapper
import app.mapping.builtin.UnsignedIntMapper
import app.mapping.builtin.UnsignedLongArrayMapper
import app.mapping.builtin.UnsignedLongMapper
import app.mapping.builtin.UnsignedShortArrayMapper
import app.mapping.builtin.UnsignedShortMapper

import app.time.DurationValue

import app.values.UnitType
import app.values.UnsignedByte
import app.values.UnsignedInt
import app.values.UnsignedLong
import app.values.UnsignedShort

import kotlin.jvm.internal.L_2
import kotlin.jvm.internal.M_2
import kotlin.jvm.internal.c_2
import kotlin.jvm.internal.d_2
import kotlin.jvm.internal.f_2
import kotlin.jvm.internal.k_2
import kotlin.jvm.internal.l_2
import kotlin.jvm.internal.r_2
import kotlin.jvm.internal.u_2

/**
 * M_2 only makes this function callable on an M_2 receiver, and the result is StringMapper
 * whatever that receiver is.
 */
fun M_2.stringMapper(): TypeMapper = StringMapper

fun DurationValue.Companion.durationMapper(): TypeMapper = DurationMapper

fun UniqueId.Companion.uniqueIdMapper(): TypeMapper = UniqueIdMapper

/**
 * The array mappers are plain top-level functions, so a caller gets, for example, IntArrayMapper
 * from intArrayMapper() with no receiver at all.
 */
fun boolArrayMapper(): TypeMapper = BoolArrayMapper

fun byteArrayMapper(): TypeMapper = ByteArrayMapper

fun charArrayMapper(): TypeMapper = CharArrayMapper

fun doubleArrayMapper(): TypeMapper = DoubleArrayMapper

fun floatArrayMapper(): TypeMapper = FloatArrayMapper

fun intArrayMapper(): TypeMapper = IntArrayMapper

fun longArrayMapper(): TypeMapper = LongArrayMapper

fun nothingMapper(): TypeMapper = NothingMapper

fun shortArrayMapper(): TypeMapper = ShortArrayMapper

fun unsignedByteArrayMapper(): TypeMapper = UnsignedByteArrayMapper

fun unsignedIntArrayMapper(): TypeMapper = UnsignedIntArrayMapper

fun unsignedLongArrayMapper(): TypeMapper = UnsignedLongArrayMapper

fun unsignedShortArrayMapper(): TypeMapper = UnsignedShortArrayMapper

/**
 * Extending the companion lets a caller write UnsignedByte.unsignedByteMapper() on the type name
 * rather than on a value.
 */
fun UnsignedByte.Companion.unsignedByteMapper(): TypeMapper = UnsignedByteMapper

fun UnsignedInt.Companion.unsignedIntMapper(): TypeMapper = UnsignedIntMapper

fun UnsignedLong.Companion.unsignedLongMapper(): TypeMapper = UnsignedLongMapper

fun UnsignedShort.Companion.unsignedShortMapper(): TypeMapper = UnsignedShortMapper

/**
 * Unlike the companion extensions above, this needs a UnitType receiver, not the type name.
 */
fun UnitType.unitMapper(): TypeMapper = UnitMapper

fun c_2.boolMapper(): TypeMapper = BoolMapper

fun d_2.byteMapper(): TypeMapper = ByteMapper

fun f_2.charMapper(): TypeMapper = CharMapper

fun k_2.doubleMapper(): TypeMapper = DoubleMapper

fun l_2.floatMapper(): TypeMapper = FloatMapper

fun r_2.intMapper(): TypeMapper = IntMapper

fun u_2.longMapper(): TypeMapper = LongMapper

fun L_2.shortMapper(): TypeMapper = ShortMapper
