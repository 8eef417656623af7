package app.core;

/**
 * Process-wide holder for one CountrySelectionListener. Registering a listener replaces the
 * previous one, so only the last registrant is notified.
 */
public class CountrySelectionCallback {

   private static CountrySelectionCallback onCountrySelectionCallBack;
   private CountrySelectionListener interface_countryCode;

    private CountrySelectionCallback() {

    }

    public static CountrySelectionCallback getInstance(){
        if(onCountrySelectionCallBack == null){
            onCountrySelectionCallBack = new CountrySelectionCallback();
        }
        return onCountrySelectionCallBack;
    }

    public void init_interface_countryCode(CountrySelectionListener interface_countryIsoCode){
            this.interface_countryCode = interface_countryIsoCode;
    }

    /**
     * Does nothing when no listener is registered or it was released.
     */
    public void notifyOnCountrySelected(String countryIsoCode, String countryName){
         if(interface_countryCode!=null){
              interface_countryCode.onCountrySelected(countryIsoCode,countryName);
         }
    }

    /**
     * Drops the instance as well, so the next getInstance call builds a fresh holder with no
     * listener.
     */
    public void releaseCallback(){
        interface_countryCode = null;
        onCountrySelectionCallBack = null;
    }

    public  interface CountrySelectionListener{
         public void onCountrySelected(String countryIsoCode, String countryName);
    }
}
