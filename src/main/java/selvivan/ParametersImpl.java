package selvivan;

import java.util.Currency;
import java.util.Locale;

/**
 * The lookup lists: county codes, ISO 3166 country codes, ISO 4217 currency codes and the forms of
 * organisation.
 */
public class ParametersImpl extends Parameters
{
    public ParametersImpl()
    {
        // judetele 1 - 40 (40 = Bucuresti), 51 Calarasi, 52 Giurgiu
        _judete = new String[42];
        for (int i = 0; i < 40; ++i)
            _judete[i] = Integer.toString(i + 1);
        _judete[40] = "51";
        _judete[41] = "52";

        _tari = Locale.getISOCountries();
        _nationalitati = _tari;
        _monezi = Currency.getAvailableCurrencies().stream().map(Currency::getCurrencyCode).toArray(String[]::new);

        // SA societate pe actiuni, SR societate cu raspundere limitata, SN societate in nume colectiv,
        // SC societate in comandita simpla, CA societate in comandita pe actiuni, RA regie autonoma,
        // CN companie nationala, OC organizatie cooperatista, SU sucursala, IP institutie publica,
        // AF asociatie sau fundatie, PF persoana fizica autorizata
        _formaJuridica = new String[] {"SA", "SR", "SN", "SC", "CA", "RA", "CN", "OC", "SU", "IP", "AF", "PF"};
    }
}
