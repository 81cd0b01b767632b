#!/usr/bin/env bash
# Prepares MariaDB for JRAD, and can run again: starts the server if none answers, lets root/root log in
# over TCP (socket login stays as it was), creates the database dms and loads schema and seed.
set -euo pipefail
cd "$(dirname "$0")/.."
sql=src/main/resources/sql

if ! mysqladmin -uroot ping >/dev/null 2>&1 && ! mysqladmin -uroot -proot ping >/dev/null 2>&1; then
    start-stop-daemon --start --oknodo --background --exec /usr/sbin/mariadbd
    for i in $(seq 30); do mysqladmin -uroot ping >/dev/null 2>&1 && break; sleep 1; done
fi

# the socket login of root: without a password, or with root once this script changed it
admin=(mysql -uroot)
"${admin[@]}" -e 'select 1' >/dev/null 2>&1 || admin=(mysql -uroot -proot)

"${admin[@]}" <<'SQL'
create user if not exists 'root'@'127.0.0.1' identified by 'root';
alter user 'root'@'127.0.0.1' identified by 'root';
grant all privileges on *.* to 'root'@'127.0.0.1' with grant option;
create user if not exists 'root'@'::1' identified by 'root';
alter user 'root'@'::1' identified by 'root';
grant all privileges on *.* to 'root'@'::1' with grant option;
flush privileges;
create database if not exists dms default character set utf8mb4;
SQL

mysql -uroot -proot -h127.0.0.1 dms < $sql/schema.sql
mysql -uroot -proot -h127.0.0.1 dms < $sql/data.sql
echo "MariaDB ready: database dms, root/root on 127.0.0.1:3306"
