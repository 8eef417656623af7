/*
 * Holds one process-wide listener and forwards country selections to it. getInstance lazily
 * creates the shared instance, init_interface_countryCode stores the listener, and
 * notifyOnCountrySelected calls it only when one is set. releaseCallback clears both, so the next
 * getInstance builds a fresh instance with no listener.
 */
package app.core;

public class CountrySelectionCallback {

   private static CountrySelectionCallback instance;
   private CountrySelectionListener interface_countryCode;

    private CountrySelectionCallback() {

    }

    public static CountrySelectionCallback getInstance(){
        if(instance == null){
            instance = new CountrySelectionCallback();
        }
        return instance;
    }

    public void init_interface_countryCode(CountrySelectionListener listener){
            this.interface_countryCode = listener;
    }

    public void notifyOnCountrySelected(String countryCode, String trigeredFrom){
         if(interface_countryCode!=null){
              interface_countryCode.onCountrySelected(countryCode,trigeredFrom);
         }
    }

    public void releaseCallback(){
        interface_countryCode = null;
        instance = null;
    }

    public  interface CountrySelectionListener{
         public void onCountrySelected(String countryCode, String trigeredFrom);
    }
}
