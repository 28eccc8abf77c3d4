/*
 * Holds one store branch as read from JSON by Gson, with the branch address, coordinates, staff
 * contacts, opening times and opening exceptions. It moves between Android components as a
 * Parcelable: writeToParcel and the Parcel constructor handle the same fields in the same order,
 * and only those fields survive the round trip. For storage, prepareForInsert turns
 * openingExceptions into a JSON string and restoreAfterFetch rebuilds the array from it.
 * getFormattedAddress and getLatLng turn the raw string fields into a display address and a map
 * position.
 */
package com.syneza.syneza.data.hub

import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class StoreBranch() : Parcelable {

	@SerializedName( "branch_id" )
	var branchId: String = ""

	var name: String? = null

	var city: String? = null
	var county: String? = null
	var postcode: String? = null

	var longitude: String? = null
	var latitude: String? = null

	@SerializedName( "address_line1" )
	var addressLine1: String? = null
	@SerializedName( "address_line2" )
	var addressLine2: String? = null
	@SerializedName( "address_line3" )
	var addressLine3: String? = null

	var email: String? = null
	var manager: String? = null
	@SerializedName( "deputy_manager" )
	var deputyManager: String? = null

	@Transient var distance: Float? = null

	@SerializedName( "opening_times" )
	var openingHours: Array<String?>? = null
	@SerializedName( "opening_exceptions" )
	var openingExceptions: Array<OpeningException>? = null

	/**
	 * Holds the JSON form of openingExceptions; prepareForInsert sets it and restoreAfterFetch
	 * reads it.
	 */
	var openingExceptionsString: String? = null

	@SerializedName( "__typename" )
	var typeName: String? = null

	var telephone: String? = null

	var url: String? = null

	/**
	 * Skips null or empty parts and puts the separator only between kept parts; with addressLine1
	 * "1 High St", city "Leeds", postcode "LS1" and the rest null, the result is "1 High
	 * St\nLeeds\nLS1", and it is "" when every part is empty.
	 */
	fun getFormattedAddress( separator: String = "\n" ): String
	{
		val strings = arrayOf( addressLine1, addressLine2, addressLine3, city, county, postcode )
		val builder = StringBuilder()
		for ( string in strings )
		{
			if ( string != null && string.isNotEmpty() )
			{
				if ( builder.isNotEmpty() )
				{
					builder.append( separator )
				}
				builder.append( string )
			}
		}
		return builder.toString()
	}

	/**
	 * A null or non-numeric coordinate is caught and logged, leaving 0.0; if latitude parses but
	 * longitude fails, the result keeps the parsed latitude with longitude 0.0.
	 */
	fun getLatLng(): LatLng
	{
		var lat = 0.0
		var lng = 0.0
		try
		{
			lat = latitude!!.toDouble()
			lng = longitude!!.toDouble()
		}
		catch ( e: Exception )
		{
			e.printStackTrace()
		}
		return LatLng( lat, lng )
	}

	/**
	 * A date and time pair, parcelled in the order date then time.
	 */
	class OpeningException() : Parcelable
	{
		var date: String? = null
		var time: String? = null

		constructor( parcel: Parcel ) : this()
		{
			date = parcel.readString()
			time = parcel.readString()
		}

		override fun writeToParcel( parcel: Parcel, flags: Int )
		{
			parcel.writeString( date )
			parcel.writeString( time )
		}

		override fun describeContents() = 0

		companion object CREATOR : Parcelable.Creator<OpeningException>
		{
			override fun createFromParcel( parcel: Parcel ) = OpeningException( parcel )
			override fun newArray( size: Int ) = arrayOfNulls<OpeningException>( size )
		}
	}

	/**
	 * Reads must follow the exact order of writeToParcel; branchId is always written non-null, so
	 * the !! holds for parcels made by this class.
	 */
	constructor( parcel: Parcel ) : this()
	{
		name = parcel.readString()
		postcode = parcel.readString()
		url = parcel.readString()
		latitude = parcel.readString()
		longitude = parcel.readString()
		branchId = parcel.readString()!!
		telephone = parcel.readString()
		city = parcel.readString()
		county = parcel.readString()
		email = parcel.readString()
		manager = parcel.readString()
		deputyManager = parcel.readString()
		// createStringArray reads back the written array whatever its length, or null.
		openingHours = parcel.createStringArray()
		typeName = parcel.readString()
	}

	/**
	 * Call before storing; when openingExceptions is null, Gson writes the string "null".
	 */
	fun prepareForInsert()
	{
		val gson = Gson()
		openingExceptionsString = gson.toJson( openingExceptions )
	}

	/**
	 * Gson returns null for a null or "null" string, so openingExceptions comes back null in both
	 * cases.
	 */
	fun restoreAfterFetch()
	{
		val gson = Gson()
		openingExceptions = gson.fromJson( openingExceptionsString, Array<OpeningException>::class.java )
	}

	/**
	 * Any field added here must be read back at the same position in the Parcel constructor.
	 */
	override fun writeToParcel( dest: Parcel, flags: Int )
	{
		dest.writeString( name )
		dest.writeString( postcode )
		dest.writeString( url )
		dest.writeString( latitude )
		dest.writeString( longitude )
		dest.writeString( branchId )
		dest.writeString( telephone )
		dest.writeString( city )
		dest.writeString( county )
		dest.writeString( email )
		dest.writeString( manager )
		dest.writeString( deputyManager )
		dest.writeStringArray( openingHours )
		dest.writeString( typeName )
	}

	override fun describeContents(): Int
	{
		return 0
	}

	companion object CREATOR : Parcelable.Creator<StoreBranch>
	{
		override fun createFromParcel( parcel: Parcel ) = StoreBranch( parcel )
		override fun newArray( size: Int ) = arrayOfNulls<StoreBranch>( size )
	}

	/**
	 * A day and hours pair, parcelled in the order day then hours.
	 */
	class OpeningHour() : Parcelable
	{
		var day: String? = null
		var hours: String? = null

		constructor( parcel: Parcel ) : this()
		{
			day = parcel.readString()
			hours = parcel.readString()
		}

		override fun writeToParcel( parcel: Parcel, flags: Int )
		{
			parcel.writeString( day )
			parcel.writeString( hours )
		}

		override fun describeContents() = 0

		companion object CREATOR : Parcelable.Creator<OpeningHour>
		{
			override fun createFromParcel( parcel: Parcel ) = OpeningHour( parcel )
			override fun newArray( size: Int ) = arrayOfNulls<OpeningHour>( size )
		}
	}
}
