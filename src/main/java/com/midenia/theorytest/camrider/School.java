/*
 * Read-only value holder for one school listing, built by SchoolsManager from asset data and
 * passed between screens as a Parcelable extra. The Parcel constructor and writeToParcel must read
 * and write the fields in the same order and with the same types, because a Parcel carries no
 * field names. A new field therefore has to be added to both in the same position.
 */
package com.midenia.theorytest.camrider;

import android.os.Parcel;
import android.os.Parcelable;

public class School implements Parcelable {

    private String provider;

    /**
     * Drawable resource id resolved at load time, or 0 when no drawable matched the name.
     */
    private int logo;

    private String office;

    private double latitude;

    private double longitude;

    private String link;

    private String telephone;

    private String address;

    private String description;

    public School(String provider,
                  int logo,
                  String office,
                  double latitude,
                  double longitude,
                  String link,
                  String telephone,
                  String address,
                  String description) {
        this.provider = provider;
        this.logo = logo;
        this.office = office;
        this.latitude = latitude;
        this.longitude = longitude;
        this.link = link;
        this.telephone = telephone;
        this.address = address;
        this.description = description;
    }

    public String getProvider() {
        return provider;
    }

    public int getLogo() {
        return logo;
    }

    public String getOffice() {
        return office;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getLink() {
        return link;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getAddress() {
        return address;
    }

    public String getDescription() {
        return description;
    }


    /**
     * Reads in exactly the order writeToParcel writes: provider, logo, office, latitude,
     * longitude, then link, telephone, address, description.
     */
    public School(Parcel in) {
        provider = in.readString();
        logo = in.readInt();
        office = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        link = in.readString();
        telephone = in.readString();
        address = in.readString();
        description = in.readString();
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Static creator the framework looks up to rebuild School objects from a Parcel, for example
     * when getParcelable reads the extra.
     */
    public static final Creator<School> CREATOR = new Creator<School>() {

        @Override
        public School createFromParcel(Parcel source) {
            return new School(source);
        }

        @Override
        public School[] newArray(int i) {
            return new School[i];
        }
    };


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(provider);
        parcel.writeInt(logo);
        parcel.writeString(office);
        parcel.writeDouble(latitude);
        parcel.writeDouble(longitude);
        parcel.writeString(link);
        parcel.writeString(telephone);
        parcel.writeString(address);
        parcel.writeString(description);
    }
}
