package com.valtavo.medical.model.appv2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Parcelable response wrapper. Every createFromParcel below must read fields in exactly the order
 * its writeToParcel writes them, or later fields are read from the wrong offsets.
 */
data class TestRequestedModel (
	val status : Int = 0,
	val errMsg : String? = "",
	val data : Data = Data()
): Parcelable {
	/**
	 * The write order here is status, errMsg, then the data record. createFromParcel reads in that
	 * same order.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeInt(status)
		dest.writeString(errMsg)
		// Data is written with no presence flag because the property is non-null. The reader
		// always expects a full Data record at this point.
		data.writeToParcel(dest, 0)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<TestRequestedModel> {
		override fun createFromParcel(source: Parcel): TestRequestedModel {
			// Arguments are evaluated left to right, which is what makes these reads follow the
			// write order.
			return TestRequestedModel(source.readInt(), source.readString(), Data.createFromParcel(source))
		}

		override fun newArray(size: Int): Array<TestRequestedModel?> {
			return arrayOfNulls(size)
		}
	}

	data class Data(
			val abilities: ArrayList<Abilities> = arrayListOf(),
			val testRequested: TestRequested = TestRequested(),
			val partner: Partner? = Partner()
	) : Parcelable {
		override fun writeToParcel(dest: Parcel, flags: Int) {
			// The abilities are written as a count followed by that many records. For example, two
			// abilities write 2 and then two Abilities records.
			dest.writeInt(abilities.size)
			abilities.forEach {
				it.writeToParcel(dest, 0)
			}
			testRequested.writeToParcel(dest, 0)
			// The partner is optional, so a presence flag precedes it
			if (partner == null) {
				dest.writeInt(0)
			} else {
				dest.writeInt(1)
				partner.writeToParcel(dest, 0)
			}
		}

		override fun describeContents(): Int {
			return 0
		}

		companion object CREATOR : Parcelable.Creator<Data> {
			override fun createFromParcel(source: Parcel): Data {
				// Reads the count written first by writeToParcel and uses it as both the loop
				// bound and the initial capacity.
				val abilitiesSize = source.readInt()
				val abilities = ArrayList<Abilities>(abilitiesSize).apply {
					for (i in 0 until abilitiesSize) {
						add(Abilities.createFromParcel(source))
					}
				}
				val testRequested = TestRequested.CREATOR.createFromParcel(source)
				// This matches the presence flag from writeToParcel: 0 restores null, and any
				// other value means a Partner record follows.
				val partner = if (source.readInt() != 0) Partner.CREATOR.createFromParcel(source) else null
				return Data(abilities, testRequested, partner)
			}

			override fun newArray(size: Int): Array<Data?> {
				return arrayOfNulls(size)
			}
		}

		/**
		 * Gson fills the private backing fields by their JSON names. The public properties below
		 * expose them as non-null.
		 */
		data class Abilities(
				val id : Int = 0,
				@SerializedName("name")
				private var _name : String? = "",
				@SerializedName("code")
				private var _code : String? = "",
				@SerializedName("name_vn")
				private var _nameEn : String? = "",
				@SerializedName("short_description_vn")
				private var _shortDescription : String? = "",
				@SerializedName("short_description_en")
				private var _shortDescriptionEn : String? = "",
				val diseases: ArrayList<Diseases>? = arrayListOf()
		) : Parcelable {
			/**
			 * An explicit JSON null is stored as null in the backing field, so each getter returns
			 * "" in its place.
			 */
			var name : String
				get() = _name ?: ""
				set(value) { _name = value }
			var code : String
				get() = _code ?: ""
				set(value) { _code = value }
			var nameEn : String
				get() = _nameEn ?: ""
				set(value) { _nameEn = value }
			var shortDescription : String
				get() = _shortDescription ?: ""
				set(value) { _shortDescription = value }
			var shortDescriptionEn : String
				get() = _shortDescriptionEn ?: ""
				set(value) { _shortDescriptionEn = value }
			override fun writeToParcel(dest: Parcel, flags: Int) {
				dest.writeInt(id)
				dest.writeString(_name)
				dest.writeString(_code)
				dest.writeString(_nameEn)
				dest.writeString(_shortDescription)
				dest.writeString(_shortDescriptionEn)
				// A null diseases list is written as count 0. After a parcel round trip it comes
				// back as an empty list, not null.
				dest.writeInt(diseases?.size ?: 0)
				diseases?.forEach {
					it.writeToParcel(dest, 0)
				}
			}

			override fun describeContents(): Int {
				return 0
			}

			companion object CREATOR : Parcelable.Creator<Abilities> {
				override fun createFromParcel(source: Parcel): Abilities {
					val id = source.readInt()
					val name = source.readString()
					val code = source.readString()
					val nameEn = source.readString();
					val shortDescription = source.readString();
					val shortDescriptionEn = source.readString();
					val diseasesSize = source.readInt()
					val diseases = ArrayList<Diseases>(diseasesSize).apply {
						for (i in 0 until diseasesSize) {
							add(Diseases.createFromParcel(source))
						}
					}
					return Abilities(
						id, name, code, nameEn, shortDescription, shortDescriptionEn, diseases
					)
				}

				override fun newArray(size: Int): Array<Abilities?> {
					return arrayOfNulls(size)
				}
			}
			data class Diseases(
					@SerializedName("categoryid")
					private var _category_id : Int? = 0,
					@SerializedName("categoryname")
					private var _category_name : String? = "",
					@SerializedName("categorynameEn")
					private var _category_nameEn : String? = "",
					@SerializedName("categorytype")
					private var _category_type : String? = "",
					@SerializedName("warning")
					private var _warning : Int? = 0,
					@SerializedName("sugesstion")
					private var  _suggestions : ArrayList<Suggestions>? = arrayListOf()
			) : Parcelable {
				/**
				 * This property is read-only, and a null id reads as 0.
				 */
				val category_id : Int
					get() = _category_id ?: 0
				var category_name : String
					get() = _category_name ?: ""
					set(value) {_category_name = value}
				var category_nameEn : String
					get() = _category_nameEn ?: ""
					set(value) {_category_nameEn = value}
				var category_type : String
					get() = _category_type ?: ""
					set(value) {_category_type = value}
				var warning : Int
					get() = _warning ?: 0
					set(value) {_warning = value}
				var suggestions : ArrayList<Suggestions>
					get() = _suggestions ?: arrayListOf()
					set(value) {_suggestions = value}
				override fun writeToParcel(dest: Parcel, flags: Int) {
					// A null category id is written, and later read back, as 0. The same holds for
					// warning below.
					dest.writeInt(category_id)
					dest.writeString(_category_name)
					dest.writeString(_category_nameEn)
					dest.writeString(_category_type)
					dest.writeInt(_warning ?: 0)
					// writeTypedList writes a marker for a null list, and createTypedArrayList
					// then returns null. A null suggestions list therefore stays null, unlike
					// Abilities.diseases.
					dest.writeTypedList(_suggestions)
				}

				override fun describeContents(): Int {
					return 0
				}

				companion object CREATOR: Parcelable.Creator<Diseases> {
					override fun createFromParcel(source: Parcel): Diseases {
						// The read order must match writeToParcel: id, three strings, warning,
						// then the typed list.
						return Diseases(
							source.readInt(),
							source.readString(),
							source.readString(),
							source.readString(),
							source.readInt(),
							source.createTypedArrayList(Suggestions.CREATOR)
						)
					}

					override fun newArray(size: Int): Array<Diseases?> {
						return arrayOfNulls(size)
					}
				}

				/**
				 * Several parameters have no default value, so this class has no no-argument
				 * constructor.
				 */
				data class Suggestions(
						@SerializedName("todo")
						private var _todo : String?,
						@SerializedName("todoEn")
						private var _todoEn : String?,
						@SerializedName("frequence")
						var frequence : Int = 0,
						@SerializedName("localtion")
						private var _localtion : String?,
						@SerializedName("localtionEn")
						private var _localtionEn : String?,
						@SerializedName("age_from")
						var age_from : Int = 0,
						@SerializedName("age_to")
						var age_to : Int = 0,
						@SerializedName("risk_level")
						var risk_level : String?,
						@SerializedName("suggestion_type")
						var suggestion_type : String?,
						@SerializedName("hospitals")
						var hospitals : ArrayList<Hospitals>?
				) : Parcelable {
					var todo : String
						get() = _todo ?: ""
						set(value) { _todo = value }
					var todoEn : String
						get() = _todoEn ?: ""
						set(value) { _todoEn = value }
					var localtion : String
						get() = _localtion ?: ""
						set(value) { _localtion = value }
					var localtionEn : String
						get() = _localtionEn ?: ""
						set(value) { _localtionEn = value }
					override fun describeContents(): Int {
						return 0
					}

					override fun writeToParcel(dest: Parcel, flags: Int) {
						dest.writeString(_todo)
						dest.writeString(_todoEn)
						dest.writeInt(frequence)
						dest.writeString(_localtion)
						dest.writeString(_localtionEn)
						dest.writeInt(age_from)
						dest.writeInt(age_to)
						dest.writeString(risk_level)
						dest.writeString(suggestion_type)
						// A presence flag precedes the optional hospital list
						if (hospitals == null) {
							dest.writeInt(0)
						} else {
							dest.writeInt(1)
							// hospitals is a mutable property, so Kotlin cannot smart-cast it
							// after the null check. That is why !! is needed here.
							dest.writeInt(hospitals!!.size)
							hospitals!!.forEach {
								it.writeToParcel(dest, 0)
							}
						}
					}

					companion object CREATOR: Parcelable.Creator<Suggestions> {
						override fun createFromParcel(source: Parcel): Suggestions {
							val todo = source.readString()
							val todoEn = source.readString()
							val frequence = source.readInt()
							val localtion = source.readString()
							val localtionEn = source.readString()
							val ageFrom = source.readInt()
							val ageTo = source.readInt()
							val riskLevel = source.readString()
							val suggestionType = source.readString()
							var hospitals : ArrayList<Hospitals>? = null
							// A flag of 0 gives null. A flag of 1 with size 0 gives an empty list,
							// so null and empty stay distinct after a round trip.
							if (source.readInt() != 0) {
								val hospitalsSize = source.readInt()
								hospitals = ArrayList<Hospitals>(hospitalsSize)
								for (i in 0 until hospitalsSize) {
									hospitals.add(Hospitals.createFromParcel(source))
								}
							}
							return Suggestions(
								todo,
								todoEn,
								frequence,
								localtion,
								localtionEn,
								ageFrom,
								ageTo,
								riskLevel,
								suggestionType,
								hospitals
							)
						}

						override fun newArray(size: Int): Array<Suggestions?> {
							return arrayOfNulls(size)
						}
					}

					data class Hospitals(
						@SerializedName("nameVi")
						var nameVi : String?,
						@SerializedName("nameEn")
						var nameEn : String?,
						@SerializedName("address")
						var address : String?,
						@SerializedName("provinceNameVi")
						var provinceNameVi : String?,
						@SerializedName("provinceNameEn")
						var provinceNameEn : String?,
						@SerializedName("provinceCode")
						var provinceCode : String?
					) : Parcelable {

						override fun describeContents(): Int {
							return 0
						}

						override fun writeToParcel(dest: Parcel, flags: Int) {
							dest.writeString(nameVi)
							dest.writeString(nameEn)
							dest.writeString(address)
							dest.writeString(provinceNameVi)
							dest.writeString(provinceNameEn)
							dest.writeString(provinceCode)
						}

						companion object CREATOR: Parcelable.Creator<Hospitals> {
							override fun createFromParcel(source: Parcel): Hospitals {
								return Hospitals(
									source.readString(),
									source.readString(),
									source.readString(),
									source.readString(),
									source.readString(),
									source.readString()
								)
							}

							override fun newArray(size: Int): Array<Hospitals?> {
								return arrayOfNulls(size)
							}
						}
					}
				}

				data class HospitalNearby(
					@SerializedName("hospital")
					val data: String? = "",
				) {

				}
			}
		}

	}
}
