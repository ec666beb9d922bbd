/*
 * Validates the sample declaration and altered copies of it with Validator.validare and no
 * connection, checking the messages and the summary. Each message is rendered as "[code] text".
 * modificat builds each altered copy as a temporary file with literal text replacements. CAZURI
 * pairs each expected message with the changes that must produce it.
 */
package selvivan;

import dec.Mesaj;
import dec.Rezultat;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ValidatorTest
{
    /**
     * Relative path, so the tests must run from the project directory.
     */
    static final Path EXEMPLU = Path.of("exemplu/d403.xml");

    /** The sample with each pair (text, replacement) replaced at its first place. */
    static File modificat(String... perechi) throws Exception
    {
        String xml = Files.readString(EXEMPLU);
        for (int i = 0; i < perechi.length; i += 2)
        {
            // Fails the test when the text to replace is absent, so a case cannot pass on an
            // unchanged sample. An odd number of arguments fails on perechi[i + 1] after this
            // check.
            assertTrue(perechi[i], xml.contains(perechi[i]));
            // Only the searched text is quoted; the replacement is still a regex replacement
            // string, so a $ or backslash in it would be read specially.
            xml = xml.replaceFirst(java.util.regex.Pattern.quote(perechi[i]), perechi[i + 1]);
        }
        File fisier = File.createTempFile("d403", ".xml");
        // The copy is removed when the JVM exits.
        fisier.deleteOnExit();
        Files.writeString(fisier.toPath(), xml);
        return fisier;
    }

    static List<String> mesaje(Rezultat rezultat)
    {
        // An empty code gives "[] text", which the Tip_adresa1 case relies on.
        List<String> mesaje = new ArrayList<>();
        for (Mesaj mesaj : rezultat.mesaje)
            mesaje.add("[" + mesaj.cod + "] " + mesaj.text);
        return mesaje;
    }

    @Test
    public void exemplulNuAreMesajeSiDaRezumatul() throws Exception
    {
        // A null connection means validation only, with no load.
        Rezultat rezultat = new Validator().validare(EXEMPLU.toFile(), null);
        assertEquals(List.of(), mesaje(rezultat));
        Map<String, String> valori = rezultat.info.valori();
        // These summary values are those of the sample.
        assertEquals("12", valori.get("luna"));
        assertEquals("2023", valori.get("an"));
        assertEquals("14841550", valori.get("cif"));
        assertEquals("1351", valori.get("suma_control"));
        assertEquals("3", valori.get("nr_pers"));
        assertEquals("40", valori.get("judet"));
    }

    /** Each case: what a message must hold (its rule code or a part of its text), then the changes. */
    static final String[][] CAZURI = {
        {"[R9]", "Sector_rap=\"1\"", ""},
        {"[R23]", "nr_pers=\"3\"", "nr_pers=\"2\""},
        {"[R24]", "totalPlata_A=\"1351\"", "totalPlata_A=\"1350\""},
        {"[R33]", "data_I_polita=\"01.03.2020\"", "data_I_polita=\"01.03.2024\""},
        {"[R64]", "In_calit=\"1\" Tip_adresa2=\"1\"", "Tip_adresa2=\"1\""},
        {"[R65]", "Tip_adresa2=\"1\"", ""},
        {"[R67]", "Tip_PJ=\"1\"", ""},
        {"[R68]", "Sediu_DN2=\"1\"", ""},
        {"[R70]", "Act_id=\"CI\"", "Act_id=\"CI\" Tip_repr2=\"1\""},
        {"[R71]", "Act_id=\"CI\"", "Act_id=\"CI\" Den_repr2=\"Ana\""},
        {"[R72]", "Act_id=\"CI\"", "Act_id=\"CI\" CIF_repr2=\"14841550\""},
        {"[R73]", "Act_id=\"CI\"", "Act_id=\"CI\" Adr_repr2=\"Berlin\""},
        {"[R75.1]", "tip_ben_plat_contr=\"1\"", ""},
        {"[R75.2]", "rel_ben=\"1\"", "rel_ben=\"1\" tip_ben_plat_contr=\"1\""},
        {"[R75.3]", "tip_ben_plat_contr=\"1\" unic_mm", "tip_ben_plat_contr=\"3\" unic_mm"},
        {"[R78]", "rel_ben=\"2\"", ""},
        {"[R79.1]", "stare_ben=\"1\"", ""},
        {"[R79.2]", "rel_ben=\"1\"", "rel_ben=\"1\" stare_ben=\"2\""},
        {"[R95]", "Moneda3=\"RON\"", ""},
        {"[R96]", "Data3=\"15.06.2023\"", ""},
        {"[R97]", "Cont3=\"RO49AAAA1B31007593840000\"", ""},
        {"[R103]", "Moneda5=\"RON\"", ""},
        {"[R104]", "Data5=\"16.06.2023\"", ""},
        {"[R105]", "Cont5=\"RO49AAAA1B31007593840000\"", ""},
        {"[R110.1] Daca cel putin unul", "moneda_capital=\"RON\"", ""},
        {"[R110.2] Daca cel putin unul", "moneda_capital=\"RON\"", ""},
        {"[R110.2] Daca tip_polita=1", "<persoana id_pers=\"2\"", "<val_cap/><persoana id_pers=\"2\""},
        {"[R111]", "tip_termen_polita=\"2\"", "tip_termen_polita=\"1\""},
        {"[R113]", "tip_termen_polita=\"2\"", ""},
        {"[R114] Daca tip_termen_polita=1", "ani_contrib_polita=\"10\"", ""},
        {"[R114] Daca tip_polita=1", "Tip_ev=\"10\"", "Tip_ev=\"8\"", "Status_ev=\"1\"", "Status_ev=\"2\""},
        {"[R115] Daca tip_benef_polita", "tip_termen_polita=\"2\" tip_benef_polita=\"1\"", "tip_termen_polita=\"2\" tip_benef_polita=\"4\""},
        {"[R115] Daca Tip_ev", "Tip_ev=\"1\"", "Tip_ev=\"1\" Status_ev=\"1\""},
        {"[R116]", "Tip_ev=\"10\"", "Tip_ev=\"5\""},
        {"[R117]", "Status_ev=\"1\"", ""},
        {"[R118]", "Tip_transfer=\"1\"", ""},
        {"[R120]", "CIF_rom=\"2850315123457\"", ""},
        {"[R123]", "Stat_SR=\"DE\"", "Stat_SR=\"RO\""},
        {"[R123]", "Calit_pers=\"1\" Tip_pers=\"1\" Den_pers=\"Popescu Ion\" Stat_SR=\"DE\"", "Calit_pers=\"4\" Tip_pers=\"1\" Den_pers=\"Popescu Ion\" Stat_SR=\"RO\""},
        {"[] Valoarea 3 nu se afla in nomenclatorul de valori permise pentru Tip_adresa1", "Tip_adresa1=\"1\"", "Tip_adresa1=\"3\""},
        {"Atributul id_polita este obligatoriu", "id_polita=\"P1\"", ""},
        // structura
        {"Atributul xx nu este permis pentru elementul polita", "<polita id_polita=\"P2\"", "<polita xx=\"1\" id_polita=\"P2\""},
        {"Elementul eveniment nu este permis in aceasta pozitie", "<val_cap", "<eveniment"},
        {"nu este un document XML corect", "</declaratie403>", ""},
        {"Perioada 2014-12 nu este acoperita de nicio versiune a declaratiei d403", "an=\"2023\"", "an=\"2014\""},
    };

    @Test
    public void fiecareCazDaMesajulSau() throws Exception
    {
        // Each case gets a fresh copy, and it passes when any message contains caz[0], so other
        // messages may appear too.
        for (String[] caz : CAZURI)
        {
            // Drops the expected text and keeps the pairs. For example, {"[R23]", "nr_pers=\"3\"",
            // "nr_pers=\"2\""} gives one pair, and the five-entry R114 case gives two. An empty
            // replacement deletes the attribute.
            String[] perechi = java.util.Arrays.copyOfRange(caz, 1, caz.length);
            List<String> mesaje = mesaje(new Validator().validare(modificat(perechi), null));
            // On failure, the assertion message shows the expected text and every message
            // received.
            assertTrue(caz[0] + " in " + mesaje, mesaje.stream().anyMatch(m -> m.contains(caz[0])));
        }
    }

    @Test
    public void unValidatorPentruDouaDocumente() throws Exception
    {
        // One instance validates two documents, so nothing from the first may carry into the
        // second.
        Validator validator = new Validator();
        List<String> primul = mesaje(validator.validare(modificat("nr_pers=\"3\"", "nr_pers=\"2\""), null));
        // Exactly one message: the nr_pers change triggers R23 alone.
        assertEquals(1, primul.size());
        assertTrue(primul.get(0).startsWith("[R23]"));
        // The correct sample must come out clean after an erroneous document.
        assertEquals(List.of(), mesaje(validator.validare(EXEMPLU.toFile(), null)));
    }
}
