/*
 * Rebuilds objects from Android Parcels, and the integer kind passed to the constructor picks
 * which type each instance builds. Two wire layouts appear. Header-delimited records read one
 * header int per field, switch on its low 16 bits, skip field numbers they don't handle and check
 * the end position afterwards. Plain sequential layouts read values in a fixed order that must
 * match the writing side exactly. Several records nest other records, read through those types'
 * CREATOR objects. newArray chooses its element type by the same kind, so both methods must change
 * together when a kind is added.
 */
package app.parcel

import action.ActionSettings
import android.os.Parcel
import android.os.Parcelable
import authn.ByteArraysExtension
import authn.FlagExtension
import authn.FlagInput
import authn.FlagOutput
import authn.NamedOption
import authn.NumericExtension
import authn.TextExtension
import authn.UnsupportedOptionException
import com.adyen.checkout.card.internal.data.model.BinLookupRequest
import com.adyen.checkout.card.internal.data.model.BinLookupResponse
import com.adyen.checkout.card.internal.data.model.Brand
import com.adyen.checkout.components.core.Amount
import com.adyen.checkout.components.core.AnalyticsConfiguration
import com.adyen.checkout.core.Environment
import com.google.android.gms.fido.common.Transport
import fieldmap.FieldClassEntry
import fieldmap.FieldEntry
import fieldmap.FieldInfo
import fieldmap.FieldMapping
import fieldmap.ParcelResponse
import filter.AllValues
import filter.FilterConfiguration
import filter.SelectedValues
import filter.ValueFilter
import formconfig.FormConfiguration
import formconfig.FormMode
import option.FieldOption
import pickerconfig.PickerConfiguration
import redirectconfig.RedirectConfiguration
import safeparcel.ParcelReader
import selectconfig.SelectConfiguration
import simpleconfig.SimpleConfiguration
import state.EntryState
import state.ManagerState
import state.RecordState
import transport.TransportException
import widget.CheckedSavedState
import java.util.Locale

/** Creates the parcelable type selected by [kind]. */
public class ParcelCreator(val kind: Int) : Parcelable.Creator<Any> {

  /**
   * Dispatches on kind and keeps no state between calls, so one instance can serve any number of
   * parcels. Each branch starts at the parcel's current position and leaves it past the object it
   * read, so a caller can read the next value right away.
   */
  public override fun createFromParcel(parcel: Parcel): Any {
    return when (kind) {
      1 -> {
        // Fields absent from the parcel keep these defaults: an ItemList whose data holds no field
        // 1 gets id 0, and one with no field 2 gets null entries.
        var id = 0
        var entries: ArrayList<StringIntEntry>? = null
        // The returned value serves as the position where this record ends. The loop stops there
        // rather than at the end of the whole parcel, so a record embedded in a larger parcel is
        // read without running into what follows it.
        val parcelableEnd = ParcelReader.readHeaderEnd(parcel)

        while (parcel.dataPosition() < parcelableEnd) {
          // Each field begins with a header int. Its low 16 bits give the field number, and the
          // full int is passed on to whichever reader call handles that field.
          val param = parcel.readInt()

          // A header whose low 16 bits are 2 selects the list branch whatever its upper bits hold.
          // Other numbers go to skipField so the loop can step past them.
          when (param and 0xFFFF) {
            1 ->
              id = ParcelReader.readInt(
                param, parcel
              )
            // A repeated field number overwrites the earlier value, since every field here is a
            // plain var.
            2 ->
              entries = ParcelReader.createTypedList(
                parcel, param, StringIntEntry.CREATOR
              )
            else ->
              ParcelReader.skipField(
                param, parcel
              )
          }
        }

        // Runs only after the loop has consumed every field, because it compares the final read
        // position with the record end.
        ParcelReader.ensureAtEnd(
          parcelableEnd, parcel
        )

        return ItemList(
          id,
          entries
        )
      }
      4 -> {
        var id = 0
        var classEntries: ArrayList<FieldClassEntry>? = null
        var rootName: String? = null
        val parcelableEnd = ParcelReader.readHeaderEnd(parcel)

        while (parcel.dataPosition() < parcelableEnd) {
          val param = parcel.readInt()

          when (param and 0xFFFF) {
            1 ->
              id = ParcelReader.readInt(
                param, parcel
              )
            2 ->
              classEntries = ParcelReader.createTypedList(
                parcel, param, FieldClassEntry.CREATOR
              )
            // Field 3 is read as the root name but passed second to the constructor, so argument
            // order does not follow field numbering here.
            3 -> {
              rootName = ParcelReader.createString(
                param, parcel
              )
            }
            else ->
              ParcelReader.skipField(
                param, parcel
              )
          }
        }

        ParcelReader.ensureAtEnd(
          parcelableEnd, parcel
        )

        return FieldMapping(
          id,
          rootName,
          classEntries
        )
      }
      3 -> {
        var field: FieldInfo? = null
        var name: String? = null
        var id = 0
        val parcelableEnd = ParcelReader.readHeaderEnd(parcel)

        while (parcel.dataPosition() < parcelableEnd) {
          val param = parcel.readInt()

          when (param and 0xFFFF) {
            1 ->
              id = ParcelReader.readInt(
                param, parcel
              )
            2 -> {
              name = ParcelReader.createString(
                param, parcel
              )
            }
            // The nested FieldInfo is read through its own CREATOR as a length-delimited field, so
            // this loop resumes at the next header after it.
            3 ->
              field = ParcelReader.createParcelable(
                parcel, param, FieldInfo.CREATOR
              )
            else ->
              ParcelReader.skipField(
                param, parcel
              )
          }
        }

        ParcelReader.ensureAtEnd(
          parcelableEnd, parcel
        )

        return FieldEntry(
          field,
          name,
          id
        )
      }
      0 -> {
        var id = 0
        var list: ItemList? = null
        val parcelableEnd = ParcelReader.readHeaderEnd(parcel)

        while (parcel.dataPosition() < parcelableEnd) {
          val param = parcel.readInt()

          when (param and 0xFFFF) {
            1 ->
              id = ParcelReader.readInt(
                param, parcel
              )
            // The nested ItemList brings its own header and fields. Reading it through
            // createParcelable keeps this loop positioned at the following field.
            2 ->
              list = ParcelReader.createParcelable(
                parcel, param, ItemList.CREATOR
              )
            else ->
              ParcelReader.skipField(
                param, parcel
              )
          }
        }

        ParcelReader.ensureAtEnd(
          parcelableEnd, parcel
        )

        return SectionItem(
          id, list
        )
      }
      8 -> {
        // Plain layout with no header or field numbers, so the values must appear in exactly this
        // order. A mismatch with the writer shifts every later read.
        var brands: ArrayList<Brand>?
        var issuingCountryCode: String? = null
        var requestId: String? = null
        // A presence int of 0 means the brand list was written as null. Any other value is
        // followed by the element count and then that many Brand records.
        val present = parcel.readInt()

        brands = if (present == 0) null else {
          val count = parcel.readInt()
          // A negative count makes the ArrayList constructor throw IllegalArgumentException, while
          // a count of 0 gives an empty, non-null list.
          ArrayList<Brand>(
            count
          ).apply {
            for (item in 0 until count) {
              // Elements follow one another inline with no per-element presence marker, so each
              // Brand read must consume exactly its own bytes.
              add(Brand.CREATOR.createFromParcel(parcel))
            }
          }
        }
        issuingCountryCode = parcel.readString()
        requestId = parcel.readString()

        return BinLookupResponse(
          brands,
          issuingCountryCode,
          requestId
        )
      }
      2 -> {
        var data: String? = null
        var value = 0
        var id = 0
        val parcelableEnd = ParcelReader.readHeaderEnd(parcel)

        while (parcel.dataPosition() < parcelableEnd) {
          val param = parcel.readInt()

          // Fields 1 and 3 are both ints, and only the field number decides whether a value lands
          // in id or value.
          when (param and 0xFFFF) {
            1 ->
              id = ParcelReader.readInt(
                param, parcel
              )
            2 -> {
              data = ParcelReader.createString(
                param, parcel
              )
            }
            3 -> {
              value = ParcelReader.readInt(
                param, parcel
              )
            }
            else ->
              ParcelReader.skipField(
                param, parcel
              )
          }
        }

        ParcelReader.ensureAtEnd(
          parcelableEnd, parcel
        )

        return StringIntEntry(
          id,
          data,
          value
        )
      }
      28 -> {
        var data: String? = null
        val parcelableEnd = ParcelReader.readHeaderEnd(parcel)

        while (parcel.dataPosition() < parcelableEnd) {
          val param = parcel.readInt()

          // Only field 1 is recognised. The infix and binds tighter than !=, so the test is (param
          // and 0xFFFF) != 1.
          if (
            param and
            0xFFFF != 1
          ) {
            ParcelReader.skipField(
              param, parcel
            )
          } else {
            data = ParcelReader.createString(
              param, parcel
            )
          }
        }

        ParcelReader.ensureAtEnd(
          parcelableEnd, parcel
        )

        return TextExtension(data)
      }
      16 -> {
        // createStringArrayList returns null for a list written as null, so SelectedValues can
        // receive null.
        val values = parcel.createStringArrayList()

        return SelectedValues(values)
      }
      17 -> {
        // The int is read only to step past it. AllValues is a single object, so nothing from the
        // parcel reaches it.
        parcel.readInt()

        return AllValues
      }
      18 -> {
        // This starts the prefix shared by the configuration layouts of kinds 13, 14, 15, 18, 20
        // and 22: locale as Serializable, then environment, text, analytics settings and amount. A
        // null locale passes the nullable cast, but any other class throws ClassCastException.
        val locale = parcel.readSerializable() as Locale?
        val environment = parcel.readParcelable<Environment>(FilterConfiguration::class.java.classLoader)
        val text = parcel.readString()
        val analyticsConfiguration = parcel.readParcelable<AnalyticsConfiguration>(FilterConfiguration::class.java.classLoader)
        val amount = parcel.readParcelable<Amount>(FilterConfiguration::class.java.classLoader)
        // Nullable Boolean encoding: a presence int, then a second int only when present. The ints
        // 1, 0 give false, 1, 5 give true, and a lone 0 gives null and consumes just one int.
        val firstFlag = if (parcel.readInt() == 0) null else parcel.readInt() != 0
        // The configuration class's loader is handed to readParcelable so it can resolve the
        // nested Parcelable classes named in the stream.
        val actionSettings = parcel.readParcelable<ActionSettings>(FilterConfiguration::class.java.classLoader)
        val valueFilter = parcel.readParcelable<ValueFilter>(FilterConfiguration::class.java.classLoader)
        val secondFlag = if (parcel.readInt() == 0) null else parcel.readInt() != 0

        return FilterConfiguration(
          locale, environment, text, analyticsConfiguration, amount, firstFlag, actionSettings, valueFilter, secondFlag
        )
      }
      19 -> {
        // The constructor consumes its own part of the parcel first, so the checked byte has to be
        // read after it. Any nonzero byte means checked.
        val state = CheckedSavedState(parcel)
        state.checked = parcel.readByte().toInt() != 0

        return state
      }
      20 -> {
        val locale = parcel.readSerializable() as Locale?
        val environment = parcel.readParcelable<Environment>(FormConfiguration::class.java.classLoader)
        val text = parcel.readString()
        val analyticsConfiguration = parcel.readParcelable<AnalyticsConfiguration>(FormConfiguration::class.java.classLoader)
        val amount = parcel.readParcelable<Amount>(FormConfiguration::class.java.classLoader)
        val firstFlag = if (parcel.readInt() == 0) null else parcel.readInt() != 0
        val actionSettings = parcel.readParcelable<ActionSettings>(FormConfiguration::class.java.classLoader)
        // Nullable enum encoding: a presence int, then the constant's name. valueOf throws
        // IllegalArgumentException for a name FormMode lacks, and !! throws when the name string
        // is null.
        val mode = if (parcel.readInt() == 0) null else FormMode.valueOf(parcel.readString()!!)
        val secondText = parcel.readString()
        // The two trailing nullable Booleans use the same presence-then-value pairs, so a null
        // first flag consumes one int and a non-null one consumes two.
        val secondFlag = if (parcel.readInt() == 0) null else parcel.readInt() != 0
        val thirdFlag = if (parcel.readInt() == 0) null else parcel.readInt() != 0

        return FormConfiguration(
          locale, environment, text, analyticsConfiguration, amount, firstFlag, actionSettings, mode, secondText, secondFlag, thirdFlag
        )
      }
      21 -> {
        val name = parcel.readString()

        // A TransportException from the lookup is rethrown wrapped in RuntimeException, so the
        // caller gets an exception instead of a Transport.
        try {
          return Transport.fromString(name)
        } catch (e: TransportException) {
          throw RuntimeException(e)
        }
      }
      24 -> {
        var flag = false
        val parcelableEnd = ParcelReader.readHeaderEnd(parcel)

        while (parcel.dataPosition() < parcelableEnd) {
          val param = parcel.readInt()

          when (param and 0xFFFF) {
            1 ->
              flag = ParcelReader.readBoolean(
                param, parcel
              )
            else ->
              ParcelReader.skipField(
                param, parcel
              )
          }
        }

        ParcelReader.ensureAtEnd(
          parcelableEnd, parcel
        )

        return FlagExtension(
          flag
        )
      }
      22 -> {
        val locale = parcel.readSerializable() as Locale?
        val environment = parcel.readParcelable<Environment>(RedirectConfiguration::class.java.classLoader)
        val text = parcel.readString()
        val analyticsConfiguration = parcel.readParcelable<AnalyticsConfiguration>(RedirectConfiguration::class.java.classLoader)
        val amount = parcel.readParcelable<Amount>(RedirectConfiguration::class.java.classLoader)
        // Both flags are read before the action settings, unlike kinds 13, 14 and 15, where the
        // action settings close the layout.
        val firstFlag = if (parcel.readInt() == 0) null else parcel.readInt() != 0
        val secondFlag = if (parcel.readInt() == 0) null else parcel.readInt() != 0
        val actionSettings = parcel.readParcelable<ActionSettings>(RedirectConfiguration::class.java.classLoader)

        // Argument order differs from read order: amount is read fifth but passed first. The reads
        // follow the wire layout and the argument list follows the constructor.
        return RedirectConfiguration(
          amount, environment, firstFlag, secondFlag, text, locale, actionSettings, analyticsConfiguration
        )
      }
      27 -> {
        // Kinds 24, 26 and 27 share this one-boolean record layout and differ only in the type
        // they build. A missing field 1 leaves the flag false.
        var flag = false
        val parcelableEnd = ParcelReader.readHeaderEnd(parcel)

        while (parcel.dataPosition() < parcelableEnd) {
          val param = parcel.readInt()

          if (param and 0xFFFF != 1) {
            ParcelReader.skipField(
              param, parcel
            )
          } else {
            flag = ParcelReader.readBoolean(
              param, parcel
            )
          }
        }

        ParcelReader.ensureAtEnd(
          parcelableEnd, parcel
        )

        return FlagInput(flag)
      }
      25 -> {
        // Stays 0L when field 1 is missing, and a repeated field 1 keeps the last value read.
        var value = 0L
        val parcelableEnd = ParcelReader.readHeaderEnd(parcel)

        while (parcel.dataPosition() < parcelableEnd) {
          val param = parcel.readInt()

          if (param and 0xFFFF !=
            1) {
            ParcelReader.skipField(
              param, parcel
            )
          } else {
            value = ParcelReader.readLong(
              param, parcel
            )
          }
        }

        ParcelReader.ensureAtEnd(
          parcelableEnd, parcel
        )

        return NumericExtension(value)
      }
      26 -> {
        var flag = false
        val parcelableEnd = ParcelReader.readHeaderEnd(parcel)

        while (parcel.dataPosition() < parcelableEnd) {
          val param = parcel.readInt()

          if (param and 0xFFFF !=
            1) {
            ParcelReader.skipField(
              param, parcel
            )
          } else {
            flag = ParcelReader.readBoolean(
              param, parcel
            )
          }
        }

        ParcelReader.ensureAtEnd(
          parcelableEnd, parcel
        )

        return FlagOutput(flag)
      }
      23 -> {
        val name = parcel.readString()

        try {
          // A name NamedOption does not support raises UnsupportedOptionException, which is
          // rethrown unchecked, so no object is returned.
          return NamedOption.fromString(name)
        } catch (e: UnsupportedOptionException) {
          throw RuntimeException(e)
        }
      }
      5 -> {
        var id = 0
        var className: String? = null
        var fieldEntries: ArrayList<FieldEntry>? = null
        val parcelableEnd = ParcelReader.readHeaderEnd(parcel)

        while (parcel.dataPosition() < parcelableEnd) {
          val param = parcel.readInt()

          when (param and 0xFFFF) {
            1 ->
              id = ParcelReader.readInt(
                param, parcel
              )
            2 ->
              className = ParcelReader.createString(
                param, parcel
              )
            // The entries list is read through FieldEntry.CREATOR, so each element is a complete
            // nested record of its own.
            3 ->
              fieldEntries = ParcelReader.createTypedList(
                parcel, param, FieldEntry.CREATOR
              )
            else ->
              ParcelReader.skipField(
                param, parcel
              )
          }
        }

        ParcelReader.ensureAtEnd(
          parcelableEnd, parcel
        )

        return FieldClassEntry(
          id,
          className,
          fieldEntries
        )
      }
      6 -> {
        var id = 0
        var data: Parcel? = null
        var mapping: FieldMapping? = null
        val parcelableEnd = ParcelReader.readHeaderEnd(parcel)

        while (parcel.dataPosition() < parcelableEnd) {
          val param = parcel.readInt()

          when (param and 0xFFFF) {
            1 ->
              id = ParcelReader.readInt(
                param, parcel
              )
            2 -> {
              // Copies the embedded parcel bytes into a parcel of their own
              val size = ParcelReader.readSize(param, parcel)
              // Recorded before any copy, so both appendFrom and the skip below measure from the
              // field's first byte.
              val dataPosition = parcel.dataPosition()

              // A zero size means no bytes follow, so the position needs no adjusting and data
              // stays null.
              if (size == 0) {
                data = null
              } else {
                // The Parcel from obtain becomes held by the ParcelResponse, and nothing in this
                // method recycles it.
                val copy = Parcel.obtain()
                data = copy
                copy.appendFrom(parcel, dataPosition, size)
                // The source position is set explicitly past the copied bytes. Without this the
                // next iteration would read copied data as a field header.
                parcel.setDataPosition(dataPosition + size)
              }
            }
            3 ->
              mapping = ParcelReader.createParcelable(
                parcel, param, FieldMapping.CREATOR
              )
            else ->
              ParcelReader.skipField(
                param, parcel
              )
          }
        }

        ParcelReader.ensureAtEnd(
          parcelableEnd, parcel
        )

        return ParcelResponse(
          id,
          data,
          mapping
        )
      }
      7 -> {
        // Sequential layout of three strings, a string list and a final string. Swapping any two
        // reads would silently mix up the request's values.
        val first = parcel.readString()
        val second = parcel.readString()
        val values = parcel.createStringArrayList()
        val third = parcel.readString()

        return BinLookupRequest(
          first, second, values, third
        )
      }
      9 -> {
        val brandText = parcel.readString()
        // Uses the same presence-then-value pairs as the configuration layouts, so two nullable
        // Booleans take two to four ints.
        val firstFlag = if (parcel.readInt() == 0) null else parcel.readInt() != 0
        val secondFlag = if (parcel.readInt() == 0) null else parcel.readInt() != 0
        val secondText = parcel.readString()
        val thirdText = parcel.readString()
        // Nullable Int: a presence int, then the value. The ints 1, 42 give 42, and a lone 0 gives
        // null.
        val number = if (parcel.readInt() != 0) parcel.readInt() else null
        val fourthText = parcel.readString()
        val fifthText = parcel.readString()

        return Brand(
          brandText, firstFlag, secondFlag, secondText, thirdText, number, fourthText, fifthText
        )
      }
      // These three constructors read the parcel themselves, so their wire layout is set inside
      // those classes.
      10 -> return RecordState(parcel)
      11 -> return EntryState(parcel)
      12 -> return ManagerState(parcel)
      13 -> {
        // Shortest configuration layout: the shared prefix, then one nullable Boolean and the
        // action settings.
        val locale = parcel.readSerializable() as Locale?
        val environment = parcel.readParcelable<Environment>(SimpleConfiguration::class.java.classLoader)
        val text = parcel.readString()
        val analyticsConfiguration = parcel.readParcelable<AnalyticsConfiguration>(SimpleConfiguration::class.java.classLoader)
        val amount = parcel.readParcelable<Amount>(SimpleConfiguration::class.java.classLoader)
        val firstFlag = if (parcel.readInt() == 0) null else parcel.readInt() != 0
        val actionSettings = parcel.readParcelable<ActionSettings>(SimpleConfiguration::class.java.classLoader)

        return SimpleConfiguration(
          locale, environment, text, analyticsConfiguration, amount, firstFlag, actionSettings
        )
      }
      14 -> {
        val locale = parcel.readSerializable() as Locale?
        val environment = parcel.readParcelable<Environment>(SelectConfiguration::class.java.classLoader)
        val text = parcel.readString()
        val analyticsConfiguration = parcel.readParcelable<AnalyticsConfiguration>(SelectConfiguration::class.java.classLoader)
        val amount = parcel.readParcelable<Amount>(SelectConfiguration::class.java.classLoader)
        // The field option comes before both flags here. It uses the same presence-then-name
        // encoding as FormMode, with the same exceptions for unknown or null names.
        val fieldOption = if (parcel.readInt() == 0) null else FieldOption.valueOf(parcel.readString()!!)
        val firstFlag = if (parcel.readInt() == 0) null else parcel.readInt() != 0
        val secondFlag = if (parcel.readInt() == 0) null else parcel.readInt() != 0
        val actionSettings = parcel.readParcelable<ActionSettings>(SelectConfiguration::class.java.classLoader)

        return SelectConfiguration(
          locale, environment, text, analyticsConfiguration, amount, fieldOption, firstFlag, secondFlag, actionSettings
        )
      }
      // Same wire layout as kind 14. Only the class loader and the type built differ.
      15 -> {
        val locale = parcel.readSerializable() as Locale?
        val environment = parcel.readParcelable<Environment>(PickerConfiguration::class.java.classLoader)
        val text = parcel.readString()
        val analyticsConfiguration = parcel.readParcelable<AnalyticsConfiguration>(PickerConfiguration::class.java.classLoader)
        val amount = parcel.readParcelable<Amount>(PickerConfiguration::class.java.classLoader)
        val fieldOption = if (parcel.readInt() == 0) null else FieldOption.valueOf(parcel.readString()!!)
        val firstFlag = if (parcel.readInt() == 0) null else parcel.readInt() != 0
        val secondFlag = if (parcel.readInt() == 0) null else parcel.readInt() != 0
        val actionSettings = parcel.readParcelable<ActionSettings>(PickerConfiguration::class.java.classLoader)

        return PickerConfiguration(
          locale, environment, text, analyticsConfiguration, amount, fieldOption, firstFlag, secondFlag, actionSettings
        )
      }
      else -> {
        // Any kind not matched above lands here, so an unexpected kind reads this layout instead
        // of failing at dispatch.
        var arrays: Array<ByteArray?>? = null
        val parcelableEnd = ParcelReader.readHeaderEnd(parcel)

        while (parcel.dataPosition() < parcelableEnd) {
          val param = parcel.readInt()

          if (param and 0xFFFF != 1) {
            ParcelReader.skipField(
              param, parcel
            )
          } else {
            // The field size is read before the count so that the field's end is known before the
            // arrays are read.
            val size = ParcelReader.readSize(param, parcel)
            val dataPosition = parcel.dataPosition()

            // An empty field drops the arrays read so far
            if (size == 0) {
              arrays = null
            } else {
              // A negative count makes arrayOfNulls throw NegativeArraySizeException, while a
              // count of 0 yields an empty, non-null array.
              val count = parcel.readInt()
              val read = arrayOfNulls<ByteArray>(count)
              arrays = read

              for (index in 0 until count) {
                // createByteArray returns null for an array written as null, so individual
                // elements may be null.
                read[index] = parcel.createByteArray()
              }

              // Jumps to the end given by the size instead of relying on the array reads to land
              // there. This also steps over any padding after the last array.
              parcel.setDataPosition(dataPosition + size)
            }
          }
        }

        ParcelReader.ensureAtEnd(
          parcelableEnd, parcel
        )

        return ByteArraysExtension(arrays)
      }
    }
  }

  /**
   * The result's runtime element type is the class chosen by kind. JVM arrays are covariant, so
   * the cast to Array<Any?> succeeds, but storing an object of another class later throws
   * ArrayStoreException.
   */
  @Suppress("UNCHECKED_CAST")
  public override fun newArray(size: Int): Array<Any?> {
    // These arms mirror createFromParcel kind for kind. The else arm matches the
    // ByteArraysExtension fallback, so an unmatched kind still yields arrays of that type.
    return when (kind) {
      1 -> arrayOfNulls<ItemList>(
        size
      )
      4 -> arrayOfNulls<FieldMapping>(
        size
      )
      3 -> arrayOfNulls<FieldEntry>(
        size
      )
      0 -> arrayOfNulls<SectionItem>(
        size
      )
      8 -> arrayOfNulls<BinLookupResponse>(
        size
      )
      2 -> arrayOfNulls<StringIntEntry>(
        size
      )
      28 -> arrayOfNulls<TextExtension>(
        size
      )
      16 -> arrayOfNulls<SelectedValues>(
        size
      )
      17 -> arrayOfNulls<AllValues>(
        size
      )
      18 -> arrayOfNulls<FilterConfiguration>(
        size
      )
      19 -> arrayOfNulls<CheckedSavedState>(
        size
      )
      20 -> arrayOfNulls<FormConfiguration>(
        size
      )
      21 -> arrayOfNulls<Transport>(
        size
      )
      24 -> arrayOfNulls<FlagExtension>(
        size
      )
      22 -> arrayOfNulls<RedirectConfiguration>(
        size
      )
      27 -> arrayOfNulls<FlagInput>(
        size
      )
      25 -> arrayOfNulls<NumericExtension>(
        size
      )
      26 -> arrayOfNulls<FlagOutput>(
        size
      )
      23 -> arrayOfNulls<NamedOption>(
        size
      )
      5 -> arrayOfNulls<FieldClassEntry>(
        size
      )
      6 -> arrayOfNulls<ParcelResponse>(
        size
      )
      7 -> arrayOfNulls<BinLookupRequest>(
        size
      )
      9 -> arrayOfNulls<Brand>(
        size
      )
      10 -> arrayOfNulls<RecordState>(
        size
      )
      11 -> arrayOfNulls<EntryState>(
        size
      )
      12 -> arrayOfNulls<ManagerState>(
        size
      )
      13 -> arrayOfNulls<SimpleConfiguration>(
        size
      )
      14 -> arrayOfNulls<SelectConfiguration>(
        size
      )
      15 -> arrayOfNulls<PickerConfiguration>(
        size
      )
      else -> arrayOfNulls<ByteArraysExtension>(
        size
      )
    } as Array<Any?>
  }
}
