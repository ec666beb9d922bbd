/*
 * Validates one val_cap element. checkTag marks the parent Polita as having capital data, reads
 * the capital type, amount and currency, and applies the all-or-none rule R110. aggregation then
 * adds the numeric amount to agg_24 on the Identificare two levels up. initialization clears the
 * values so that each val_cap starts empty.
 */
package selvivan.v0;

import dec.DECConst;

public class ValCap extends DataObjectRoot {

    //------------- Schema elements -----------------

    String       tip_val_capital; /* [1-4] */
    long         tip_val_capital_f;

    String       val_capital;
    long         val_capital_f;
    String       moneda_capital;

    String       _index_valcap;

    public ValCap(ValidatorImpl validator, DataObjectRoot parent) {    super(validator, parent);    }

    //------------- Interface -----------------------

    public void checkTag(final int codTag) {
        final Polita _polita = (Polita) _parent;

        // The flag is set before startValidation, so the parent's R110.2 check counts this val_cap
        // even when all its attributes are empty.
        _polita._existaValCap = true;

        startValidation(codTag);

        tip_val_capital = _validator.nextAttributeInInterval(1, 4, "tip_val_capital", 0,  1, 0);

        val_capital = _validator.nextAttributeInInterval(1, DECConst.LONG_15, "val_capital", 0,  1, 0);
        // The numeric amount is kept for aggregation, which sums it into the Identificare.
        val_capital_f = _validator._integerValue;

        moneda_capital = _validator.nextAttributeInList(_params._monezi, "moneda_capital",  3, 4, 0);

        //R110: Daca cel putin unul din campurile tip_val_capital, val_capital si moneda_capital este completat, toate cele 3 campuri trebuie sa fie completate
        if ((tip_val_capital != null && (val_capital == null || moneda_capital == null))
                || (val_capital != null && (tip_val_capital == null || moneda_capital == null))
                || (moneda_capital != null && (val_capital == null || tip_val_capital == null))) {
            // This test and the R110.2 test below fire on the same inputs, namely any mix of
            // filled and empty fields. Example: tip_val_capital=1, val_capital=500 and
            // moneda_capital empty raises both R110.1 and R110.2. All three filled, or all three
            // empty, raises neither.
            _validator.addError(1, "R110.1", "", _validator.fillParams("Daca cel putin unul din campurile tip_val_capital(@0@), val_capital(@1@) si moneda_capital(@2@) este completat, toate cele 3 campuri trebuie sa fie completate", new Object[] {tip_val_capital, val_capital, moneda_capital}));
        }

        //R110: Daca cel putin unul din campurile tip_val_capital, val_capital si moneda_capital NU este completat, toate cele 3 campuri NU trebuie sa fie completate
        if ((tip_val_capital == null && (val_capital != null || moneda_capital != null))
                || (val_capital == null && (tip_val_capital != null || moneda_capital != null))
                || (moneda_capital == null && (val_capital != null || tip_val_capital != null))) {
            _validator.addError(1, "R110.2", "", _validator.fillParams("Daca cel putin unul din campurile tip_val_capital(@0@), val_capital(@1@) si moneda_capital(@2@) NU este completat, toate cele 3 campuri NU trebuie sa fie completate", new Object[] {tip_val_capital, val_capital, moneda_capital}));
        }
    }

    public void aggregation(final int codTag) {

        // _parent._parent is the Identificare in the tree built by ValidatorImpl. agg_24
        // accumulates the amounts across val_cap elements; for example, amounts 500 and 300 add
        // 800.
        final Identificare _ident = (Identificare) _parent._parent;
        _ident.agg_24 += val_capital_f;
    }

    //------------- Helpers -------------------------
    public void initialization() {

        // Clears the values before each checkTag so that a val_cap never shows the previous one's
        // strings.
        tip_val_capital = null;
        tip_val_capital_f = 0;

        val_capital = null;
        val_capital_f = 0;

        moneda_capital = null;

    }
}
