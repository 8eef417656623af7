package ai.obvetor.Models;

/**
 * One row of the country-code picker: dialling code and country name.
 */
public class CountryModel {
    private String country_code;
    private String country_name;

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }
}
