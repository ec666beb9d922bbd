package dec;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the host program's framework (package dec): the declaration's summary, which
 * finalizareDocument fills and the host reads back through valori.
 */
public class Info
{
    public String _luna;
    public String _an;
    public String _rec;
    public String _numeDeclar;
    public String _prenumeDeclar;
    public String _functieDeclar;
    public String _cif;
    public String _denumire;
    public String _adresa;
    public String _sumaControl;

    private final Map<String, String> _valori = new LinkedHashMap<>();

    public void setValue(String nume, String valoare)
    {
        _valori.put(nume, valoare);
    }

    /**
     * The fields, then the values set by name, in that order.
     */
    public Map<String, String> valori()
    {
        Map<String, String> toate = new LinkedHashMap<>();
        toate.put("luna", _luna);
        toate.put("an", _an);
        toate.put("d_rec", _rec);
        toate.put("nume_declar", _numeDeclar);
        toate.put("prenume_declar", _prenumeDeclar);
        toate.put("functie_declar", _functieDeclar);
        toate.put("cif", _cif);
        toate.put("den_rap", _denumire);
        toate.put("adresa_rap", _adresa);
        toate.put("suma_control", _sumaControl);
        toate.putAll(_valori);
        return toate;
    }
}
