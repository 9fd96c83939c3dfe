/*
 * Holds app-wide lookup tables, one static HashMap per kind of record (categories, product lists,
 * enquiries, about, contact, video, certificate and client entries), each mapping a string key to
 * a list of items. Each add method stores a non-empty list under its key in its own map and
 * returns a boolean; an empty list is only logged and leaves the map unchanged. Because the maps
 * are public and static, any class can read what was stored, so an add must run before code that
 * reads that key.
 */
package reuben.android.hospitech.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class SubCategorySupportfile {


    /**
     * Keyed by the string passed to addCategorydata; storing under an existing key replaces the
     * earlier list.
     */
    public static HashMap<String, ArrayList<GetCategoryId>> Categorydata = new HashMap<String, ArrayList<GetCategoryId>>();

    public static HashMap<String, ArrayList<GetProductsListId>> Productslistdata = new HashMap<String, ArrayList<GetProductsListId>>();

   /**
    * Filled by addcontactdata, while contactdetials below is filled by addContactdata; the two
    * method names differ only in letter case.
    */
   public static HashMap<String, ArrayList<GetEnquiryId>> contactdata = new HashMap<String, ArrayList<GetEnquiryId>>();

    public static HashMap<String, ArrayList<GetAboutId>> aboutdetials = new HashMap<>();

    public static HashMap<String, ArrayList<GetContactId>> contactdetials = new HashMap<>();

    public static HashMap<String, ArrayList<GetVideoId>> videodetials = new HashMap<>();

    public static HashMap<String, ArrayList<GetCertificateId>> certificatedetials = new HashMap<>();

    public  static   HashMap<String,ArrayList<GetClientId>> clientdetials = new HashMap<>();

    /**
     * Stores the list object itself, not a copy, so later changes to values show through the map.
     */
    public static boolean addProductslistdata(String prop, ArrayList<GetProductsListId> values) {
        boolean result = true;
        try {
            // An empty list is skipped, but the method still returns true, so a true result does
            // not prove anything was stored.
            if (values.size() > 0) {
                Productslistdata.put(prop, values);
            } else {
                Log.i("New value for", "error");
            }

        } catch (Exception e) {
            Log.i(" Exception While adding the product", e.getMessage());
            return false;
        }
        return result;
    }


    //Add the category data to the hashmap
    public static boolean addCategorydata(String prop, ArrayList<GetCategoryId> values) {
        boolean result = true;
        try {
            if (values.size() > 0) {
                Categorydata.put(prop, values);
                // Prints the list's toString to standard output, which shows each element inside
                // brackets.
                System.out.println(values);
            } else {
                Log.i("New value for", "error");
            }

        } catch (Exception e) {
            Log.i(" Exception While adding the product", e.getMessage());
            return false;
        }
        return result;
    }


    public static boolean addcontactdata(String proo, ArrayList<GetEnquiryId> value) {
        boolean result = true;
        try {
            if (value.size() > 0) {
                contactdata.put(proo, value);
                System.out.println(value);
            } else {
                Log.i("New value for", "error");
            }

        } catch (Exception e) {
            Log.i(" Exception While adding the product", e.getMessage());
            return false;
        }
        return result;
    }

    public static boolean addAboutdata(String aboutdata, ArrayList<GetAboutId> aboutid) {
        boolean result = true;
        try {
            if (aboutid.size() > 0) {
                aboutdetials.put(aboutdata, aboutid);
                System.out.println(aboutid);
            } else {
                Log.i("New value for", "error");
            }

        } catch (Exception e) {
            Log.i(" Exception While adding the product", e.getMessage());
            return false;
        }
        return result;
    }

    /**
     * Writes to contactdetials, not contactdata; the right method is chosen by element type,
     * GetContactId here versus GetEnquiryId for addcontactdata.
     */
    public static boolean addContactdata(String aboutdata, ArrayList<GetContactId> aboutid) {
        boolean result = true;
        try {
            if (aboutid.size() > 0) {
                contactdetials.put(aboutdata, aboutid);
                System.out.println(aboutid);
            } else {
                Log.i("New value for", "error");
            }

        } catch (Exception e) {
            Log.i(" Exception While adding the product", e.getMessage());
            return false;
        }
        return result;
    }


    public static boolean addVideodata(String video, ArrayList<GetVideoId> videoid) {
        boolean result = true;
        try {
            if (videoid.size() > 0) {
                videodetials.put(video, videoid);
                System.out.println(videoid);
            } else {
                Log.i("New value for", "error");
            }

        } catch (Exception e) {
            Log.i(" Exception While adding the product", e.getMessage());
            return false;
        }
        return result;
    }

    public static boolean addcertificatedata(String certify, ArrayList<GetCertificateId> certifyid) {
        boolean result = true;
        try {
            if (certifyid.size() > 0) {
                certificatedetials.put(certify, certifyid);
                System.out.println(certifyid);
            } else {
                Log.i("New value for", "error");
            }

        } catch (Exception e) {
            Log.i(" Exception While adding the product", e.getMessage());
            return false;
        }
        return result;
    }



        /**
         * Keeps the same rule as the other add methods: a non-empty list is stored under certify,
         * replacing any earlier entry, and an empty list is only logged while true is still
         * returned.
         */
        public static boolean addclientdata(String certify, ArrayList<GetClientId> certifyid) {
            boolean result = true;
            try {
                if (certifyid.size() > 0) {
                    clientdetials.put(certify, certifyid);
                    System.out.println(certifyid);
                } else {
                    Log.i("New value for", "error");
                }

            } catch (Exception e) {
                Log.i(" Exception While adding the product", e.getMessage());
                return false;
            }
            return result;
        }
}
