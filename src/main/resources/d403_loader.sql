-- Schema d403_loader: a table for each section of the d403 declaration and the functions that
-- selvivan.v0.DbAccessImpl calls; both databases are made from this file. In each function the
-- message and the result code (0 when all went well) come first, then the values in the order of
-- the calls. The first connection's forms generate the indexes and return them; the second
-- connection's forms, overloads that take those indexes, store the same rows under the same
-- indexes. A row belongs to the declaration, and to the polita, last inserted in the same session.
DROP SCHEMA IF EXISTS d403_loader CASCADE;
CREATE SCHEMA d403_loader;

CREATE SEQUENCE d403_loader.seq_index;
CREATE SEQUENCE d403_loader.seq_inregistrare;

CREATE TABLE d403_loader.declaratie403 (
    id bigint PRIMARY KEY,
    index_doc bigint NOT NULL,
    data_incarcare varchar, data_inregistrare varchar, nr_inregistrare varchar, luna varchar,
    an varchar, d_rec varchar, cif varchar, den_rap varchar, judet_rap varchar, sector_rap varchar,
    localitate_rap varchar, adresa_rap varchar, tara_rap varchar, forma_juridica varchar,
    tip_adresa1 varchar, sediu_dn1 varchar, den_repr1 varchar, cif_repr1 varchar, adr_repr1 varchar,
    nume_declar varchar, prenume_declar varchar, functie_declar varchar, nr_pers varchar,
    totalplata_a varchar,
    err integer
);

CREATE TABLE d403_loader.polita (
    id bigint PRIMARY KEY,
    index_declaratie bigint NOT NULL REFERENCES d403_loader.declaratie403,
    id_polita varchar, nr_polita varchar, tip_polita varchar, trat_fisc_polita varchar,
    frecv_plata varchar, data_i_polita varchar, data_s_polita varchar, tip_termen_polita varchar,
    ani_contrib_polita varchar, tip_benef_polita varchar, ani_benef_polita varchar,
    tip_optiune varchar
);

CREATE TABLE d403_loader.val_cap (
    id bigint PRIMARY KEY,
    index_polita bigint NOT NULL REFERENCES d403_loader.polita,
    tip_val_capital varchar, val_capital varchar, moneda_capital varchar
);

CREATE TABLE d403_loader.persoana (
    id bigint PRIMARY KEY,
    index_polita bigint NOT NULL REFERENCES d403_loader.polita,
    id_pers varchar, calit_pers varchar, tip_pers varchar, den_pers varchar, stat_sr varchar,
    localitate_sr varchar, strada_sr varchar, nr_sr varchar, codp_sr varchar, cif_rom varchar,
    cif_sr varchar, nationalitate varchar, data_nasterii varchar, act_id varchar, in_calit varchar,
    tip_adresa2 varchar, tip_pj varchar, sediu_dn2 varchar, tip_repr2 varchar, den_repr2 varchar,
    cif_repr2 varchar, adr_repr2 varchar, tip_ben_plat_contr varchar, unic_mm varchar,
    cota_parte varchar, rel_ben varchar, stare_ben varchar
);

CREATE TABLE d403_loader.eveniment (
    id bigint PRIMARY KEY,
    index_polita bigint NOT NULL REFERENCES d403_loader.polita,
    id_eveniment varchar, data_act varchar, data_ref varchar, tip_ev varchar, tip_transfer varchar,
    periodicitate varchar, status_ev varchar, regim_ev varchar, tip_baza varchar, suma3 varchar,
    moneda3 varchar, data3 varchar, cont3 varchar, mod_imp1 varchar, mod_imp2 varchar, suma5 varchar,
    moneda5 varchar, data5 varchar, cont5 varchar
);

-- the index of the declaration or of the polita last inserted in this session
CREATE FUNCTION d403_loader.curent(p_nume varchar) RETURNS bigint LANGUAGE sql AS
$$ SELECT NULLIF(current_setting('d403_loader.' || p_nume, true), '')::bigint $$;

-- declaratie403, second connection
CREATE FUNCTION d403_loader.insert_declaratie403(OUT p_mesaj varchar, OUT p_cod integer,
    p_luna varchar, p_an varchar, p_d_rec varchar, p_cif varchar, p_den_rap varchar,
    p_judet_rap varchar, p_sector_rap varchar, p_localitate_rap varchar, p_adresa_rap varchar,
    p_tara_rap varchar, p_forma_juridica varchar, p_tip_adresa1 varchar, p_sediu_dn1 varchar,
    p_den_repr1 varchar, p_cif_repr1 varchar, p_adr_repr1 varchar, p_nume_declar varchar,
    p_prenume_declar varchar, p_functie_declar varchar, p_nr_pers varchar, p_totalplata_a varchar,
    p_data_incarcare varchar, p_data_inregistrare varchar, p_nr_inregistrare varchar,
    p_index_doc varchar, p_index varchar)
LANGUAGE plpgsql AS $$
BEGIN
    INSERT INTO d403_loader.declaratie403 VALUES (p_index::bigint, p_index_doc::bigint,
        p_data_incarcare, p_data_inregistrare, p_nr_inregistrare, p_luna, p_an, p_d_rec, p_cif,
        p_den_rap, p_judet_rap, p_sector_rap, p_localitate_rap, p_adresa_rap, p_tara_rap,
        p_forma_juridica, p_tip_adresa1, p_sediu_dn1, p_den_repr1, p_cif_repr1, p_adr_repr1,
        p_nume_declar, p_prenume_declar, p_functie_declar, p_nr_pers, p_totalplata_a);
    PERFORM set_config('d403_loader.declaratie', p_index, false);
    p_mesaj := 'Declaratia ' || p_index || ' are numarul de inregistrare ' || p_nr_inregistrare;
    p_cod := 0;
END $$;

-- declaratie403, first connection: upload date, registration date and number, indexes
CREATE FUNCTION d403_loader.insert_declaratie403(OUT p_mesaj varchar, OUT p_cod integer,
    p_luna varchar, p_an varchar, p_d_rec varchar, p_cif varchar, p_den_rap varchar,
    p_judet_rap varchar, p_sector_rap varchar, p_localitate_rap varchar, p_adresa_rap varchar,
    p_tara_rap varchar, p_forma_juridica varchar, p_tip_adresa1 varchar, p_sediu_dn1 varchar,
    p_den_repr1 varchar, p_cif_repr1 varchar, p_adr_repr1 varchar, p_nume_declar varchar,
    p_prenume_declar varchar, p_functie_declar varchar, p_nr_pers varchar, p_totalplata_a varchar,
    OUT p_data_incarcare varchar, OUT p_data_inregistrare varchar, OUT p_nr_inregistrare varchar,
    OUT p_index_doc varchar, OUT p_index varchar)
LANGUAGE plpgsql AS $$
BEGIN
    p_data_incarcare := to_char(now(), 'DD.MM.YYYY HH24:MI:SS');
    p_data_inregistrare := to_char(now(), 'DD.MM.YYYY');
    p_nr_inregistrare := nextval('d403_loader.seq_inregistrare');
    p_index_doc := nextval('d403_loader.seq_index');
    p_index := nextval('d403_loader.seq_index');
    SELECT * INTO p_mesaj, p_cod FROM d403_loader.insert_declaratie403(
        p_luna, p_an, p_d_rec, p_cif, p_den_rap, p_judet_rap, p_sector_rap, p_localitate_rap,
        p_adresa_rap, p_tara_rap, p_forma_juridica, p_tip_adresa1, p_sediu_dn1, p_den_repr1,
        p_cif_repr1, p_adr_repr1, p_nume_declar, p_prenume_declar, p_functie_declar, p_nr_pers,
        p_totalplata_a, p_data_incarcare, p_data_inregistrare, p_nr_inregistrare, p_index_doc,
        p_index);
END $$;

-- polita, second connection: the polita already stored under this index is not written again
CREATE FUNCTION d403_loader.insert_polita(OUT p_mesaj varchar, OUT p_cod integer,
    p_id_polita varchar, p_nr_polita varchar, p_tip_polita varchar, p_trat_fisc_polita varchar,
    p_frecv_plata varchar, p_data_i_polita varchar, p_data_s_polita varchar,
    p_tip_termen_polita varchar, p_ani_contrib_polita varchar, p_tip_benef_polita varchar,
    p_ani_benef_polita varchar, p_tip_optiune varchar, p_index varchar)
LANGUAGE plpgsql AS $$
BEGIN
    INSERT INTO d403_loader.polita VALUES (p_index::bigint, d403_loader.curent('declaratie'),
        p_id_polita, p_nr_polita, p_tip_polita, p_trat_fisc_polita, p_frecv_plata, p_data_i_polita,
        p_data_s_polita, p_tip_termen_polita, p_ani_contrib_polita, p_tip_benef_polita,
        p_ani_benef_polita, p_tip_optiune)
        ON CONFLICT (id) DO NOTHING;
    PERFORM set_config('d403_loader.polita', p_index, false);
    p_mesaj := 'Polita ' || p_id_polita || ' are indexul ' || p_index;
    p_cod := 0;
END $$;

-- polita, first connection: a call for the current polita answers its index
CREATE FUNCTION d403_loader.insert_polita(OUT p_mesaj varchar, OUT p_cod integer,
    p_id_polita varchar, p_nr_polita varchar, p_tip_polita varchar, p_trat_fisc_polita varchar,
    p_frecv_plata varchar, p_data_i_polita varchar, p_data_s_polita varchar,
    p_tip_termen_polita varchar, p_ani_contrib_polita varchar, p_tip_benef_polita varchar,
    p_ani_benef_polita varchar, p_tip_optiune varchar, OUT p_index varchar)
LANGUAGE plpgsql AS $$
BEGIN
    SELECT id INTO p_index FROM d403_loader.polita
        WHERE id = d403_loader.curent('polita') AND index_declaratie = d403_loader.curent('declaratie')
          AND id_polita = p_id_polita;
    IF p_index IS NULL THEN
        p_index := nextval('d403_loader.seq_index');
    END IF;
    SELECT * INTO p_mesaj, p_cod FROM d403_loader.insert_polita(
        p_id_polita, p_nr_polita, p_tip_polita, p_trat_fisc_polita, p_frecv_plata, p_data_i_polita,
        p_data_s_polita, p_tip_termen_polita, p_ani_contrib_polita, p_tip_benef_polita,
        p_ani_benef_polita, p_tip_optiune, p_index);
END $$;

-- val_cap, second connection
CREATE FUNCTION d403_loader.insert_valcap(OUT p_mesaj varchar, OUT p_cod integer,
    p_tip_val_capital varchar, p_val_capital varchar, p_moneda_capital varchar, p_index varchar)
LANGUAGE plpgsql AS $$
BEGIN
    INSERT INTO d403_loader.val_cap VALUES (p_index::bigint, d403_loader.curent('polita'),
        p_tip_val_capital, p_val_capital, p_moneda_capital);
    p_mesaj := 'Val_cap are indexul ' || p_index;
    p_cod := 0;
END $$;

-- val_cap, first connection
CREATE FUNCTION d403_loader.insert_valcap(OUT p_mesaj varchar, OUT p_cod integer,
    p_tip_val_capital varchar, p_val_capital varchar, p_moneda_capital varchar, OUT p_index varchar)
LANGUAGE plpgsql AS $$
BEGIN
    p_index := nextval('d403_loader.seq_index');
    SELECT * INTO p_mesaj, p_cod FROM d403_loader.insert_valcap(
        p_tip_val_capital, p_val_capital, p_moneda_capital, p_index);
END $$;

-- persoana, second connection
CREATE FUNCTION d403_loader.insert_persoana(OUT p_mesaj varchar, OUT p_cod integer,
    p_id_pers varchar, p_calit_pers varchar, p_tip_pers varchar, p_den_pers varchar,
    p_stat_sr varchar, p_localitate_sr varchar, p_strada_sr varchar, p_nr_sr varchar,
    p_codp_sr varchar, p_cif_rom varchar, p_cif_sr varchar, p_nationalitate varchar,
    p_data_nasterii varchar, p_act_id varchar, p_in_calit varchar, p_tip_adresa2 varchar,
    p_tip_pj varchar, p_sediu_dn2 varchar, p_tip_repr2 varchar, p_den_repr2 varchar,
    p_cif_repr2 varchar, p_adr_repr2 varchar, p_tip_ben_plat_contr varchar, p_unic_mm varchar,
    p_cota_parte varchar, p_rel_ben varchar, p_stare_ben varchar, p_index varchar)
LANGUAGE plpgsql AS $$
BEGIN
    INSERT INTO d403_loader.persoana VALUES (p_index::bigint, d403_loader.curent('polita'),
        p_id_pers, p_calit_pers, p_tip_pers, p_den_pers, p_stat_sr, p_localitate_sr, p_strada_sr,
        p_nr_sr, p_codp_sr, p_cif_rom, p_cif_sr, p_nationalitate, p_data_nasterii, p_act_id,
        p_in_calit, p_tip_adresa2, p_tip_pj, p_sediu_dn2, p_tip_repr2, p_den_repr2, p_cif_repr2,
        p_adr_repr2, p_tip_ben_plat_contr, p_unic_mm, p_cota_parte, p_rel_ben, p_stare_ben);
    p_mesaj := 'Persoana are indexul ' || p_index;
    p_cod := 0;
END $$;

-- persoana, first connection
CREATE FUNCTION d403_loader.insert_persoana(OUT p_mesaj varchar, OUT p_cod integer,
    p_id_pers varchar, p_calit_pers varchar, p_tip_pers varchar, p_den_pers varchar,
    p_stat_sr varchar, p_localitate_sr varchar, p_strada_sr varchar, p_nr_sr varchar,
    p_codp_sr varchar, p_cif_rom varchar, p_cif_sr varchar, p_nationalitate varchar,
    p_data_nasterii varchar, p_act_id varchar, p_in_calit varchar, p_tip_adresa2 varchar,
    p_tip_pj varchar, p_sediu_dn2 varchar, p_tip_repr2 varchar, p_den_repr2 varchar,
    p_cif_repr2 varchar, p_adr_repr2 varchar, p_tip_ben_plat_contr varchar, p_unic_mm varchar,
    p_cota_parte varchar, p_rel_ben varchar, p_stare_ben varchar, OUT p_index varchar)
LANGUAGE plpgsql AS $$
BEGIN
    p_index := nextval('d403_loader.seq_index');
    SELECT * INTO p_mesaj, p_cod FROM d403_loader.insert_persoana(
        p_id_pers, p_calit_pers, p_tip_pers, p_den_pers, p_stat_sr, p_localitate_sr, p_strada_sr,
        p_nr_sr, p_codp_sr, p_cif_rom, p_cif_sr, p_nationalitate, p_data_nasterii, p_act_id,
        p_in_calit, p_tip_adresa2, p_tip_pj, p_sediu_dn2, p_tip_repr2, p_den_repr2, p_cif_repr2,
        p_adr_repr2, p_tip_ben_plat_contr, p_unic_mm, p_cota_parte, p_rel_ben, p_stare_ben, p_index);
END $$;

-- eveniment, second connection
CREATE FUNCTION d403_loader.insert_eveniment(OUT p_mesaj varchar, OUT p_cod integer,
    p_id_eveniment varchar, p_data_act varchar, p_data_ref varchar, p_tip_ev varchar,
    p_tip_transfer varchar, p_periodicitate varchar, p_status_ev varchar, p_regim_ev varchar,
    p_tip_baza varchar, p_suma3 varchar, p_moneda3 varchar, p_data3 varchar, p_cont3 varchar,
    p_mod_imp1 varchar, p_mod_imp2 varchar, p_suma5 varchar, p_moneda5 varchar, p_data5 varchar,
    p_cont5 varchar, p_index varchar)
LANGUAGE plpgsql AS $$
BEGIN
    INSERT INTO d403_loader.eveniment VALUES (p_index::bigint, d403_loader.curent('polita'),
        p_id_eveniment, p_data_act, p_data_ref, p_tip_ev, p_tip_transfer, p_periodicitate,
        p_status_ev, p_regim_ev, p_tip_baza, p_suma3, p_moneda3, p_data3, p_cont3, p_mod_imp1,
        p_mod_imp2, p_suma5, p_moneda5, p_data5, p_cont5);
    p_mesaj := 'Eveniment are indexul ' || p_index;
    p_cod := 0;
END $$;

-- eveniment, first connection
CREATE FUNCTION d403_loader.insert_eveniment(OUT p_mesaj varchar, OUT p_cod integer,
    p_id_eveniment varchar, p_data_act varchar, p_data_ref varchar, p_tip_ev varchar,
    p_tip_transfer varchar, p_periodicitate varchar, p_status_ev varchar, p_regim_ev varchar,
    p_tip_baza varchar, p_suma3 varchar, p_moneda3 varchar, p_data3 varchar, p_cont3 varchar,
    p_mod_imp1 varchar, p_mod_imp2 varchar, p_suma5 varchar, p_moneda5 varchar, p_data5 varchar,
    p_cont5 varchar, OUT p_index varchar)
LANGUAGE plpgsql AS $$
BEGIN
    p_index := nextval('d403_loader.seq_index');
    SELECT * INTO p_mesaj, p_cod FROM d403_loader.insert_eveniment(
        p_id_eveniment, p_data_act, p_data_ref, p_tip_ev, p_tip_transfer, p_periodicitate,
        p_status_ev, p_regim_ev, p_tip_baza, p_suma3, p_moneda3, p_data3, p_cont3, p_mod_imp1,
        p_mod_imp2, p_suma5, p_moneda5, p_data5, p_cont5, p_index);
END $$;

-- the end of the session's declaration: err is recorded on it
CREATE FUNCTION d403_loader.end_declaratie(OUT p_mesaj varchar, OUT p_cod integer,
    p_err integer)
LANGUAGE plpgsql AS $$
BEGIN
    UPDATE d403_loader.declaratie403 SET err = p_err WHERE id = d403_loader.curent('declaratie');
    IF FOUND THEN
        p_mesaj := 'Declaratia ' || d403_loader.curent('declaratie') || ' s-a incheiat cu codul ' || p_err;
        p_cod := 0;
    ELSE
        p_mesaj := 'Nu exista nicio declaratie incarcata in aceasta sesiune';
        p_cod := 1;
    END IF;
END $$;
