package dec;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

import javax.xml.parsers.SAXParserFactory;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the host program's framework (package dec): reads a document with the JDK's SAX
 * parser, checks its structure against the subclass's tags and transitions, and drives the
 * subclass's start and end tag validation, whose attribute reads and messages it serves.
 */
public abstract class DECValidatorRoot
{
    private static final int START = 0, START_START = 1, START_END = 2, END_START = 3, END_END = 4;

    public int _extractValuesFlag;
    public boolean _writeDB;
    public long _integerValue;
    public double _realValue;
    public Date _dateValue;

    Object _params;

    private final Map<String, DECTag> _taguri = new HashMap<>();
    private final Set<Long> _precedenta = new HashSet<>();
    private String _namespace;

    private Rezultat _rezultat;
    private Locator _locator;
    private String _element;
    private Attributes _atribute;
    private List<String> _atributeCitite;
    private boolean _listaNoua;

    protected void init(DECTag[] taguri, long[] precedenta, String namespace)
    {
        for (DECTag tag : taguri)
            _taguri.put(tag._nume, tag);
        for (long tranzitie : precedenta)
            _precedenta.add(tranzitie);
        _namespace = namespace;
    }

    private static long tranzitie(int tip, int a, int b) { return tip * 1000000L + a * 1000L + b; }

    protected static long start(int id) { return tranzitie(START, id, 0); }
    protected static long startStart(int a, int b) { return tranzitie(START_START, a, b); }
    protected static long startEnd(int a, int b) { return tranzitie(START_END, a, b); }
    protected static long endStart(int a, int b) { return tranzitie(END_START, a, b); }
    protected static long endEnd(int a, int b) { return tranzitie(END_END, a, b); }

    public abstract void initializareDocument();
    public abstract void finalizareDocument(Info info);
    public abstract int validareStartTag(int tagID);
    public abstract int validareEndTag(int tagID);
    protected abstract DECDbAccessRoot getDbAccess();
    public abstract void endDeclaratie(int val);

    public Object getParams() { return _params; }

    /** Thrown to end the parse early: after a structure error, or once the values are extracted. */
    private static class Oprire extends SAXException { }

    /**
     * One pass over the document: its messages and, after it, its summary.
     */
    Rezultat parcurgere(File fisier)
    {
        _rezultat = new Rezultat();
        _locator = null;
        _element = "";
        initializareDocument();
        try
        {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.newSAXParser().parse(fisier, new Handler());
        }
        catch (Oprire ex) { }
        catch (SAXParseException ex)
        {
            _element = "";
            adauga(ex.getLineNumber(), "", "Fisierul nu este un document XML corect: " + ex.getMessage());
        }
        catch (Exception ex)
        {
            adauga(0, "", "Fisierul nu poate fi citit: " + ex.getMessage());
        }
        finalizareDocument(_rezultat.info);
        return _rezultat;
    }

    private class Handler extends DefaultHandler
    {
        private int _ultimul = -1;
        private boolean _dupaStart;

        @Override
        public void setDocumentLocator(Locator locator) { _locator = locator; }

        @Override
        public void startElement(String uri, String nume, String qName, Attributes atribute) throws SAXException
        {
            _element = nume;
            DECTag tag = tag(uri, nume);
            verifica(_ultimul < 0 ? start(tag._id)
                     : _dupaStart ? startStart(tag._id, _ultimul) : startEnd(tag._id, _ultimul));
            _atribute = atribute;
            validareStartTag(tag._id);
            _dupaStart = true;
            _ultimul = tag._id;
            if (_extractValuesFlag == 2)
                throw new Oprire();
        }

        @Override
        public void endElement(String uri, String nume, String qName) throws SAXException
        {
            _element = nume;
            DECTag tag = tag(uri, nume);
            verifica(_dupaStart ? endStart(tag._id, _ultimul) : endEnd(tag._id, _ultimul));
            validareEndTag(tag._id);
            _dupaStart = false;
            _ultimul = tag._id;
        }

        private DECTag tag(String uri, String nume) throws Oprire
        {
            if (!_namespace.equals(uri))
                eroareStructura("Elementul " + nume + " nu apartine spatiului de nume " + _namespace);
            DECTag tag = _taguri.get(nume);
            if (tag == null)
                eroareStructura("Elementul " + nume + " nu este cunoscut");
            return tag;
        }

        private void verifica(long tranzitie) throws Oprire
        {
            if (!_precedenta.contains(tranzitie))
                eroareStructura("Elementul " + _element + " nu este permis in aceasta pozitie");
        }

        private void eroareStructura(String mesaj) throws Oprire
        {
            addError(1, "", "", mesaj);
            throw new Oprire();
        }
    }

    private void adauga(int linie, String cod, String mesaj)
    {
        _rezultat.mesaje.add(new Mesaj(_element, linie, cod, mesaj));
    }

    public void addError(int level, String code, String shortText, String message)
    {
        adauga(_locator == null ? 0 : _locator.getLineNumber(), code, message);
    }

    public String fillParams(String text, Object[] values)
    {
        for (int i = 0; i < values.length; ++i)
            text = text.replace("@" + i + "@", String.valueOf(values[i]));
        return text;
    }

    public String adjustString(String s)
    {
        return s == null ? "" : s.trim();
    }

    // lista atributelor citite ============================================================
    /**
     * saved is the list of names that an earlier element of the same tag built, or null; with
     * null, the reads of this element build the list.
     */
    @SuppressWarnings("unchecked")
    public void initializeAtribList(Object saved)
    {
        _listaNoua = saved == null;
        _atributeCitite = _listaNoua ? new ArrayList<>() : (List<String>) saved;
    }

    public Object finalizeAttribCheck()
    {
        for (int i = 0; i < _atribute.getLength(); ++i)
            if (_atribute.getURI(i).isEmpty() && !_atributeCitite.contains(_atribute.getLocalName(i)))
                addError(1, "", "", "Atributul " + _atribute.getLocalName(i) + " nu este permis pentru elementul " + _element);
        return _listaNoua ? _atributeCitite : null;
    }

    /**
     * Clears the parsed values and gives the attribute's value, or null when it is absent or
     * empty, with an error when it is mandatory.
     */
    private String citeste(String name, int mandatory)
    {
        _integerValue = 0;
        _realValue = 0;
        _dateValue = null;
        if (_listaNoua)
            _atributeCitite.add(name);
        String valoare = _atribute.getValue("", name);
        if (valoare != null && !valoare.isEmpty())
            return valoare;
        if (mandatory == 1)
            addError(1, "", "", "Atributul " + name + " este obligatoriu");
        return null;
    }

    private String eroare(String name, String valoare, String cerinta)
    {
        addError(1, "", "", "Atributul " + name + " (" + valoare + ") " + cerinta);
        return null;
    }

    // citirea atributelor ==================================================================
    public String nextAttribute(String name, int maxLength, int type, int mandatory)
    {
        String valoare = citeste(name, mandatory);
        if (valoare == null)
            return null;
        if (type == 3)
        {
            SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
            format.setLenient(false);
            try
            {
                if (!valoare.matches("\\d{2}\\.\\d{2}\\.\\d{4}"))
                    throw new ParseException(valoare, 0);
                _dateValue = format.parse(valoare);
            }
            catch (ParseException ex)
            {
                return eroare(name, valoare, "nu este o data valida de forma zz.ll.aaaa");
            }
        }
        else if (valoare.length() > maxLength)
            return eroare(name, valoare, "depaseste lungimea maxima de " + maxLength + " caractere");
        return valoare;
    }

    public String nextAttributeInInterval(long min, long max, String name, int length, int type, int mandatory)
    {
        String valoare = citeste(name, mandatory);
        if (valoare == null)
            return null;
        try
        {
            long numar = Long.parseLong(valoare);
            if (valoare.matches("-?\\d+") && numar >= min && numar <= max
                && (length <= 0 || valoare.replace("-", "").length() <= length))
            {
                _integerValue = numar;
                return valoare;
            }
        }
        catch (NumberFormatException ex) { }
        return eroare(name, valoare, "trebuie sa fie un numar intreg intre " + min + " si " + max
                      + (length > 0 ? ", de cel mult " + length + " cifre" : ""));
    }

    public String nextAttributeInList(String[] list, String name, int maxLength, int type, int mandatory)
    {
        String valoare = citeste(name, mandatory);
        if (valoare == null || Arrays.asList(list).contains(valoare))
            return valoare;
        addError(1, "", "", "Valoarea " + valoare + " nu se afla in nomenclatorul de valori permise pentru " + name);
        return null;
    }

    public String nextAttributeDblPattern(double min, Double max, int intDigits, int decimals, String name, int mandatory)
    {
        String valoare = citeste(name, mandatory);
        if (valoare == null)
            return null;
        if (valoare.matches("-?\\d{1," + intDigits + "}(\\.\\d{1," + decimals + "})?"))
        {
            double numar = Double.parseDouble(valoare);
            if (numar >= min && (max == null || numar <= max))
            {
                _realValue = numar;
                return valoare;
            }
        }
        return eroare(name, valoare, "trebuie sa fie un numar de cel mult " + intDigits + " cifre intregi si "
                      + decimals + " zecimale, cel putin " + min + (max == null ? "" : " si cel mult " + max));
    }

    public String nextAttributeAsCui(String name, int mandatory)
    {
        String valoare = citeste(name, mandatory);
        if (valoare == null)
            return null;
        if (!esteCui(valoare))
            return eroare(name, valoare, "nu este un cod unic de inregistrare (CUI) valid");
        _integerValue = Long.parseLong(valoare);
        return valoare;
    }

    public String nextAttributeAsCif(String name, int mandatory)
    {
        String valoare = citeste(name, mandatory);
        if (valoare == null)
            return null;
        if (!esteCui(valoare) && !esteCnp(valoare))
            return eroare(name, valoare, "nu este un CUI sau un CNP valid");
        _integerValue = Long.parseLong(valoare);
        return valoare;
    }

    private static int sumaPonderata(String cifre, String cheie)
    {
        int suma = 0;
        for (int i = 0; i < cheie.length(); ++i)
            suma += (cifre.charAt(i) - '0') * (cheie.charAt(i) - '0');
        return suma;
    }

    /** 2 to 10 digits; the last is the control digit of the others under the key 753217532. */
    private static boolean esteCui(String valoare)
    {
        if (!valoare.matches("\\d{2,10}"))
            return false;
        String corp = "000000000" + valoare.substring(0, valoare.length() - 1);
        int control = sumaPonderata(corp.substring(corp.length() - 9), "753217532") * 10 % 11;
        return control % 10 == valoare.charAt(valoare.length() - 1) - '0';
    }

    /** 13 digits; the last is the control digit of the others under the key 279146358279. */
    private static boolean esteCnp(String valoare)
    {
        if (!valoare.matches("\\d{13}"))
            return false;
        int control = sumaPonderata(valoare, "279146358279") % 11;
        return (control == 10 ? 1 : control) == valoare.charAt(12) - '0';
    }
}
