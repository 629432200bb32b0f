-- Inventory tables that TopoReductionNELinkCheck reads (MariaDB), with just the columns it queries.
CREATE TABLE IF NOT EXISTS tbl_inv_me (
    uuid VARCHAR(64) PRIMARY KEY,
    showname VARCHAR(255),
    ip_addr VARCHAR(64),
    upload_status INT
);

CREATE TABLE IF NOT EXISTS tbl_inv_osrole (
    osid VARCHAR(64),
    name VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS tbl_inv_topologylink (
    aendme VARCHAR(64),
    zendme VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS tbl_inv_abnormaltopologylink (
    aendme VARCHAR(64),
    zendme VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS tbl_inv_lswvlanandmac (
    meid VARCHAR(64),
    mac_address VARCHAR(32)
);

CREATE TABLE IF NOT EXISTS tbl_inv_oltinfmac (
    meid VARCHAR(64),
    mac_address VARCHAR(32)
);

CREATE TABLE IF NOT EXISTS tbl_inv_ctp (
    meid VARCHAR(64),
    mac_address VARCHAR(32)
);

CREATE TABLE IF NOT EXISTS tbl_inv_ftp (
    meid VARCHAR(64),
    mac_address VARCHAR(32)
);
