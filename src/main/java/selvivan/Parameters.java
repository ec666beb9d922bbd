/*
 * Abstract holder of five public string-array lists that data objects cast from the validator's
 * parameters.
 */
package selvivan;

public abstract class Parameters
{
    public String[] _judete;
    public String[] _tari;
    public String[] _monezi;
    public String[] _nationalitati;
    public String[] _formaJuridica;
}
