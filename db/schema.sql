-- Tables of the store's Oracle database that the integrator uses.

CREATE TABLE tund_unidade (
    tund_unidade_pk NUMBER(4) PRIMARY KEY,
    tund_cnpj VARCHAR2(14) NOT NULL
);

CREATE TABLE toff_evento_nfce (
    toff_chave_acesso VARCHAR2(44) NOT NULL,
    toff_numero_nota_pk NUMBER(9) NOT NULL,
    toff_serie_nota_pk NUMBER(3) NOT NULL,
    toff_justificativa VARCHAR2(255),
    toff_motivo VARCHAR2(255),
    toff_protocolo VARCHAR2(20),
    toff_protocolo_time TIMESTAMP WITH TIME ZONE,
    toff_serial_vecf_pk VARCHAR2(30) NOT NULL,
    toff_caixa NUMBER(4),
    toff_unidade_fk_pk NUMBER(4) NOT NULL,
    toff_data DATE,
    toff_hora VARCHAR2(8),
    toff_numero_maquina NUMBER(3),
    toff_integrado CHAR(1),
    toff_status_sefaz_pk NUMBER(3) NOT NULL,
    toff_codigo_uf NUMBER(2),
    toff_mes NUMBER(2),
    toff_ano NUMBER(2),
    toff_modelo NUMBER(2),
    toff_dig_controle NUMBER(1),
    toff_numero_aleatorio NUMBER(8),
    toff_versao_xml VARCHAR2(4),
    toff_coo VARCHAR2(9),
    PRIMARY KEY (toff_numero_nota_pk, toff_serie_nota_pk, toff_unidade_fk_pk, toff_serial_vecf_pk,
        toff_status_sefaz_pk)
);

CREATE TABLE toff_evento_sat (
    toff_unidade_fk_pk NUMBER(4) NOT NULL,
    toff_serial_pk VARCHAR2(30) NOT NULL,
    toff_numero_cupom_pk NUMBER(9) NOT NULL,
    toff_data_pk DATE NOT NULL,
    toff_hora VARCHAR2(8),
    toff_chave_acesso VARCHAR2(44),
    toff_numero_nota NUMBER(9),
    toff_serie_sat VARCHAR2(9),
    toff_integrado CHAR(1),
    toff_operacao_pk CHAR(1) NOT NULL,
    PRIMARY KEY (toff_unidade_fk_pk, toff_serial_pk, toff_numero_cupom_pk, toff_data_pk, toff_operacao_pk)
);

-- Retail mode (general.isRetail)

CREATE TABLE tfis_evento_nfce (
    tfis_chave_acesso VARCHAR2(44) NOT NULL,
    tfis_numero_nota_pk NUMBER(9) NOT NULL,
    tfis_serie_nota_pk NUMBER(3) NOT NULL,
    tfis_justificativa VARCHAR2(255),
    tfis_motivo VARCHAR2(255),
    tfis_protocolo VARCHAR2(20),
    tfis_protocolo_time TIMESTAMP WITH TIME ZONE,
    tfis_serial_vecf_pk VARCHAR2(30) NOT NULL,
    tfis_caixa NUMBER(4),
    tfis_unidade_fk_pk NUMBER(4) NOT NULL,
    tfis_data DATE,
    tfis_hora VARCHAR2(8),
    tfis_numero_maquina NUMBER(3),
    tfis_integrado CHAR(1),
    tfis_status_sefaz_pk NUMBER(3) NOT NULL,
    tfis_codigo_uf NUMBER(2),
    tfis_mes NUMBER(2),
    tfis_ano NUMBER(2),
    tfis_modelo NUMBER(2),
    tfis_dig_controle NUMBER(1),
    tfis_numero_aleatorio NUMBER(8),
    tfis_versao_xml VARCHAR2(4),
    tfis_coo VARCHAR2(9),
    PRIMARY KEY (tfis_numero_nota_pk, tfis_serie_nota_pk, tfis_unidade_fk_pk, tfis_serial_vecf_pk,
        tfis_status_sefaz_pk)
);

CREATE TABLE tfis_evento_sat (
    tfis_unidade_fk_pk NUMBER(4) NOT NULL,
    tfis_serial_pk VARCHAR2(30) NOT NULL,
    tfis_numero_cupom_pk NUMBER(9) NOT NULL,
    tfis_data_pk DATE NOT NULL,
    tfis_hora VARCHAR2(8),
    tfis_chave_acesso VARCHAR2(44),
    tfis_numero_nota NUMBER(9),
    tfis_serie_sat VARCHAR2(9),
    tfis_integrado CHAR(1),
    tfis_operacao_pk CHAR(1) NOT NULL,
    PRIMARY KEY (tfis_unidade_fk_pk, tfis_serial_pk, tfis_numero_cupom_pk, tfis_data_pk, tfis_operacao_pk)
);
