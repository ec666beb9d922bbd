/*
 * Hands the declaration name d403 and a one-entry date/version table to the inherited initialize
 * each time a Validator is constructed.
 */
package selvivan;

import dec.ValidatorRoot;

public class Validator extends ValidatorRoot
{
    public static final String DECLARATION_name = "d403";
    private static final String[] _dateVersionTable = {
        "2015-01 J2.1.0 0 0 2016-07-14",
    };

    public Validator() { initialize(DECLARATION_name, _dateVersionTable); }
}
