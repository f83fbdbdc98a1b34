-- Tables of the service, loaded into both databases (sdk and sdk2).
create table if not exists test_entity (
    id bigint primary key,
    name varchar(64)
);

create table if not exists sys_param (
    id bigint auto_increment primary key,
    tenant_id int not null,
    name varchar(64) not null,
    value varchar(255)
);

create table if not exists sys_drug (
    id varchar(64) not null,
    tenant_id int not null,
    drugs_name varchar(128),
    import_type varchar(8),
    syt_drug_name varchar(255),
    primary key (id, tenant_id)
);

create table if not exists sys_drug_give_warning_log (
    id bigint primary key,
    drug_id varchar(64),
    drugs_name varchar(128),
    code varchar(128),
    create_id int
);

create table if not exists drug_pharmacy (
    id varchar(64) primary key,
    name varchar(128)
);

create table if not exists drug_outbound_prescription (
    id varchar(64) primary key,
    create_time datetime,
    outbound_method varchar(32),
    prescription_no varchar(64),
    outbound_warehouse varchar(64)
);

create table if not exists outpatient_prescription (
    prescription_no varchar(64) primary key,
    setl_id varchar(64)
);

create table if not exists hs_upload_log (
    id bigint auto_increment primary key,
    prescription_no varchar(64),
    request_json text
);
