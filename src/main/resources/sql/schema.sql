-- JRAD 数据库结构（MariaDB/MySQL），可重复执行
drop table if exists sys_user, sys_role, sys_role_user, sys_group, sys_user_group, sys_organization, sys_department,
    sys_dept_user, sys_resource, sys_access_right, sys_login_log, sys_operation_log, sys_approve_log,
    sys_mail_template, sys_mail_template_config, sys_mail_send_record, sample;

create table sys_user (
    id varchar(32) not null primary key,
    login varchar(50),
    password varchar(50),
    display_name varchar(50),
    email varchar(100),
    gender varchar(10),
    mobile varchar(20),
    phone varchar(20),
    user_type int,
    user_level int,
    external_id varchar(50),
    manager_id varchar(32),
    created_time datetime, created_by varchar(32), modified_time datetime, modified_by varchar(32),
    is_deleted bit(1) default 0
) default charset = utf8mb4 comment '用户';

create table sys_role (
    id varchar(32) not null primary key,
    seq_no int,
    name varchar(50),
    short_name varchar(20),
    description varchar(1024),
    is_system bit(1) default 0,
    created_time datetime, created_by varchar(32), modified_time datetime, modified_by varchar(32),
    is_deleted bit(1) default 0
) default charset = utf8mb4 comment '角色';

create table sys_role_user (
    id varchar(32) not null primary key,
    role_id varchar(32),
    user_id varchar(32)
) default charset = utf8mb4 comment '角色成员';

create table sys_group (
    id varchar(32) not null primary key,
    parent_id varchar(32),
    seq_no int,
    name varchar(50) not null,
    short_name varchar(20) not null,
    description varchar(1024),
    level int,
    created_time datetime, created_by varchar(32), modified_time datetime, modified_by varchar(32),
    is_deleted bit(1) default 0,
    remarks varchar(255)
) default charset = utf8mb4 comment '用户组';

create table sys_user_group (
    id varchar(32) not null primary key,
    user_id varchar(32),
    group_id varchar(32)
) default charset = utf8mb4 comment '用户组成员';

create table sys_organization (
    id varchar(32) not null primary key,
    parent_id varchar(32),
    seq_no int,
    name varchar(50),
    short_name varchar(20),
    description varchar(1024),
    created_time datetime, created_by varchar(32), modified_time datetime, modified_by varchar(32),
    is_deleted bit(1) default 0
) default charset = utf8mb4 comment '机构';

create table sys_department (
    id varchar(32) not null primary key,
    parent_id varchar(32),
    org_id varchar(32),
    seq_no int,
    name varchar(50),
    short_name varchar(20),
    description varchar(1024),
    created_time datetime, created_by varchar(32), modified_time datetime, modified_by varchar(32),
    is_deleted bit(1) default 0
) default charset = utf8mb4 comment '部门';

create table sys_dept_user (
    id varchar(32) not null primary key,
    dept_id varchar(32),
    user_id varchar(32)
) default charset = utf8mb4 comment '部门成员';

create table sys_resource (
    id varchar(32) not null primary key,
    parent_id varchar(32),
    seq_no varchar(20),
    layer int,
    display_name varchar(100),
    system_name varchar(100),
    operations bigint
) default charset = utf8mb4 comment '资源（菜单）';

create table sys_access_right (
    id varchar(32) not null primary key,
    role_id varchar(32),
    resource_id varchar(32),
    operations bigint
) default charset = utf8mb4 comment '角色的资源权限';

create table sys_login_log (
    id varchar(32) not null primary key,
    login varchar(50),
    type varchar(20),
    action varchar(20),
    action_time datetime,
    result varchar(50),
    ip_address varchar(50)
) default charset = utf8mb4 comment '登录日志';

create table sys_operation_log (
    id varchar(32) not null primary key,
    seq_no int not null auto_increment unique,
    user_id varchar(32),
    user_login varchar(50),
    module varchar(50),
    operation_name varchar(20),
    operation_result varchar(50),
    operate_time datetime,
    ip_address varchar(50),
    remarks varchar(255)
) default charset = utf8mb4 comment '操作日志';

create table sys_approve_log (
    id varchar(32) not null primary key,
    target_type varchar(50),
    target_id varchar(32),
    created_time datetime, created_by varchar(32), modified_time datetime, modified_by varchar(32),
    is_deleted bit(1) default 0
) default charset = utf8mb4 comment '审批日志';

create table sys_mail_template (
    id varchar(32) not null primary key,
    template_id varchar(50)
) default charset = utf8mb4 comment '邮件模板';

create table sys_mail_template_config (
    id varchar(32) not null primary key,
    template_id varchar(50),
    property_type varchar(20),
    property_name varchar(50),
    property_value varchar(255)
) default charset = utf8mb4 comment '邮件模板配置';

create table sys_mail_send_record (
    id varchar(32) not null primary key,
    subject varchar(255),
    to_address varchar(1024),
    cc_address varchar(1024),
    mail_content text,
    attach_path_map_expr varchar(2048),
    in_html_file_path_expr varchar(2048),
    process_status int,
    is_success int,
    create_time datetime
) default charset = utf8mb4 comment '邮件发送记录';

create table sample (
    id varchar(32) not null primary key,
    seq_no int,
    name varchar(50) not null comment '名称',
    type varchar(20) comment '类型',
    native_name varchar(50) comment '本地名称',
    sample_date date comment '日期',
    description varchar(1024) comment '描述',
    created_time datetime, created_by varchar(32), modified_time datetime, modified_by varchar(32),
    is_deleted bit(1) default 0
) default charset = utf8mb4 comment '样例';
